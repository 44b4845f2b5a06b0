package util;

/**
 * The step of a generated protobuf message's hashCode: the running hash takes a field value, then
 * its field number, each behind a multiplier ((hash + value) * 37 + number) * 53.
 */
public final class StringJoinUtils {
    private StringJoinUtils() {
    }

    public static int mixHash(int hash, int value, int fieldMultiplier, int fieldNumber, int valueMultiplier) {
        return ((hash + value) * fieldMultiplier + fieldNumber) * valueMultiplier;
    }

    public static int hashStep(int hash, int value, int fieldMultiplier, int fieldNumber, int valueMultiplier) {
        return mixHash(hash, value, fieldMultiplier, fieldNumber, valueMultiplier);
    }
}
