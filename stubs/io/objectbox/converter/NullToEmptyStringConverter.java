// Stand-in for ObjectBox's NullToEmptyStringConverter: a stored null string reads back as "".
package io.objectbox.converter;

public class NullToEmptyStringConverter {
    public String convertToDatabaseValue(String entityProperty) {
        return entityProperty;
    }

    public String convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? "" : databaseValue;
    }
}
