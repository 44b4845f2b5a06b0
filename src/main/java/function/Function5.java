/*
 * Five-parameter function type; it declares no invoke of its own.
 */
package function;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {
}
