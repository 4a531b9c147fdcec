package app.crypto;

import B3.e_2;

/**
 * Holds the shared empty extras that ExtrasMap starts from by default.
 */
public final class a_2 {
  /** No entries; never filled. */
  public static final e_2 c = new e_2(0);

  private a_2() {
  }
}
