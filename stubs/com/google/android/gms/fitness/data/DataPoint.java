// Stand-in for Google Fit (com.google.android.gms.fitness, not served here): only what the app calls.
package com.google.android.gms.fitness.data;

import java.util.Map;

public final class DataPoint {
    private final DataType dataType;
    private final Map<Field, Value> values;

    public DataPoint(DataType dataType, Map<Field, Value> values) {
        this.dataType = dataType;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
