// Stand-in for butterknife 6.x's @InjectView (the field a generated $$ViewInjector sets from a view
// id); butterknife-annotations 10.2.3 has only @BindView.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
