/*
 * Immutable complex number with value equality and a printable form that leads with its magnitude.
 */
package app.fft;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class Complex {
    // 复数的实部
    public final double real;
    // 复数的虚部
    public final double imag;
    
    public Complex(double re, double im) {
        real = re;
        imag = im;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        } else if (Complex.class != other.getClass()) {
            return false;
        }
        Complex that = (Complex) other;
        // Compares with ==, so 0.0 and -0.0 count as equal, while a NaN part makes the value
        // unequal to everything, itself included.
        return this.real == that.real
                && this.imag == that.imag;
    }
    
    @Override
    public int hashCode() {
        // Adding 0.0 maps -0.0 to 0.0, matching equals.
        return Objects.hash(real + 0.0, imag + 0.0);
    }
    
    @Override
    public String toString() {
        // Math.hypot gives the magnitude: 3+4i prints hypot 5.0.
        return String.format("hypot: %s, complex: %s+%si",
                Math.hypot(real, imag),
                real,
                imag
        );
    }
}
