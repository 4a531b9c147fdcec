/*
 * Checks that MissingFieldsError keeps the very list it was given, not a copy, along with its
 * message and cause, and that a null cause stays null.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class MissingFieldsErrorTest {
    @Test
    public void keepsFieldsMessageAndCause() {
        ArrayList<String> fields = new ArrayList<>(Arrays.asList("id", "name"));
        MissingFieldsError cause = new MissingFieldsError(new ArrayList<>(), null, null);
        MissingFieldsError error = new MissingFieldsError(fields, "Fields [id, name] are missing", cause);
        assertSame(fields, error.missingFields);
        assertEquals("Fields [id, name] are missing", error.getMessage());
        assertSame(cause, error.getCause());
        assertNull(cause.getCause());
    }
}
