package com.github.fge.uritemplate.vars;

import com.github.fge.Frozen;
import com.github.fge.uritemplate.vars.values.VariableValue;
import com.google.common.collect.g0_2;

import java.util.Map;

import javax.annotation.concurrent.Immutable;

/**
 * Variable map
 *
 * <p>This class represents a collection of variables; key-wise, they are
 * represented as {@link String}s and values as {@link VariableValue}s.</p>
 *
 * <p>To construct such a map, refer to {@link VariableMapBuilder}.</p>
 *
 * @see VariableMapBuilder
 */
@Immutable
public final class VariableMap
    implements Frozen<VariableMapBuilder>
{
    /**
     * Keyed by variable name. An unknown name makes get return null, following the Map.get
     * contract.
     */
    final Map<String, VariableValue> vars;

    /**
     * Package-private: callers get a VariableMap only through a VariableMapBuilder, and thaw
     * returns a fresh builder.
     */
    VariableMap(final VariableMapBuilder builder)
    {
        vars = g0_2
            .c(builder.vars);
    }

    public static VariableMapBuilder newBuilder()
    {
        return new VariableMapBuilder();
    }

    public VariableValue get(final String name)
    {
        return vars.get(name);
    }

    @Override
    public VariableMapBuilder thaw()
    {
        return new VariableMapBuilder(this);
    }
}
