/*
 * Function type taking no arguments; invoke returns a value of R.
 */
package function;

public interface Function0<R> extends kotlin.Function<R> {

    R invoke();
}
