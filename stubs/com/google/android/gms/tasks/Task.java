// Stand-in for the tasks library's Task: an operation that completes later.
package com.google.android.gms.tasks;

public class Task<TResult> {
}
