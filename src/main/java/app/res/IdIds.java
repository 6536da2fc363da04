/*
 * Holds twenty named int constants with no behavior; every value shares the upper half 0x7f0b, and
 * no two share a lower half.
 */
package app.res;

/**
 * These are compile-time constants, so Java copies their values into callers; changing one means
 * recompiling every class that reads it.
 */
public final class IdIds {
    public static final int breakRes = 0x7f0b0015;
    public static final int caseRes = 0x7f0b0010;
    public static final int catchRes = 0x7f0b0016;
    public static final int classRes = 0x7f0b0017;
    public static final int constRes = 0x7f0b0018;
    public static final int doRes = 0x7f0b0000;
    public static final int elseRes = 0x7f0b0011;
    public static final int finalRes = 0x7f0b0019;
    public static final int forRes = 0x7f0b000d;
    public static final int gotoRes = 0x7f0b0012;
    public static final int ifRes = 0x7f0b0002;
    public static final int inRes = 0x7f0b000b;
    public static final int keyofRes = 0x7f0b000c;
    public static final int newRes = 0x7f0b000e;
    public static final int superRes = 0x7f0b001b;
    public static final int thisRes = 0x7f0b0013;
    public static final int throwRes = 0x7f0b0048;
    public static final int tryRes = 0x7f0b000f;
    public static final int typeRes = 0x7f0b0003;
    public static final int typeofRes = 0x7f0b0005;
}
