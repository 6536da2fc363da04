/*
 * One int constant; doRes here differs in value from IdIds.doRes.
 */
package app.res;

public final class IntegerIds {
    public static final int doRes = 0x7f040000;
}
