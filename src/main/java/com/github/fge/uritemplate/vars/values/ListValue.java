/*
 * Wraps a list of strings as an array-kind variable value. Instances are made only through the
 * nested Builder, either directly or through copyOf and of. The Builder passes each element to
 * BUNDLE.checkNotNull with a message key, then stores it as its toString() text. build() hands the
 * Builder's list to the private constructor.
 */
package com.github.fge.uritemplate.vars.values;

import com.google.common.collect.e0_2;
import com.google.common.collect.y0_2;

import java.util.List;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * List value implementation
 */
@Immutable
public final class ListValue
    extends VariableValue
{
    private final List<String> list;

    private ListValue(final Builder builder)
    {
        // Tags this value as ARRAY, which is what callers read as its kind, rather than inspecting
        // the list.
        super(ValueType.ARRAY);
        list = e0_2
            .K(builder.list);
    }

    /**
     * Each element becomes its toString() text: copyOf(Arrays.asList(1, 2)) yields the list "1",
     * "2". An empty iterable gives an empty value.
     */
    public static <T> VariableValue copyOf(
        final Iterable<T> iterable)
    {
        return new Builder().addAll(iterable).build();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * The separate first parameter means this factory always takes at least one element: of("a",
     * 3) yields "a", "3".
     */
    public static VariableValue of(final Object first, final Object... other)
    {
        return new Builder().add(first, other).build();
    }

    @Override
    public List<String> getListValue()
    {
        return list;
    }

    @Override
    public boolean isEmpty()
    {
        // True only when the builder received no elements, for example from copyOf on an empty
        // iterable.
        return list.isEmpty();
    }

    @NotThreadSafe
    public static final class Builder
    {
        /**
         * Mutable buffer that the Builder fills. The class is marked not thread safe, so it should
         * be filled from one thread before build().
         */
        private final List<String> list = y0_2.e();

        public Builder add(final Object element, final Object... other)
        {
            BUNDLE.checkNotNull(element, "listValue.nullElement");
            // Converting here stores the element's text as it is at add time, not the object
            // itself.
            list.add(element.toString());
            for (final Object elt: other) {
                BUNDLE.checkNotNull(elt, "listValue.nullElement");
                list.add(elt.toString());
            }
            return this;
        }

        public <T> Builder addAll(final Iterable<T> iterable)
        {
            BUNDLE.checkNotNull(iterable, "listValue.nullIterable");
            for (final T element: iterable) {
                BUNDLE.checkNotNull(element, "listValue.nullElement");
                list.add(element.toString());
            }
            return this;
        }

        public VariableValue build()
        {
            return new ListValue(this);
        }

        private Builder()
        {
        }
    }
}
