/* Stand-in for ButterKnife's @BindArray (stubs/, see README): read only by the committed bindings' authors. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindArray {
    int value();
}
