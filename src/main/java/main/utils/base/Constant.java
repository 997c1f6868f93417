/*
 * Shared constants: tag numbers TAG_ONE to TAG_NINE with values 1 to 9, and the type strings
 * "image" and "gif".
 */
package main.utils.base;

public class Constant {
    public static final int TAG_ONE = 1;
    public static final int TAG_TWO = 2;
    public static final int TAG_THREE = 3;
    public static final int TAG_FOUR = 4;
    public static final int TAG_FIVE = 5;
    public static final int TAG_SIX = 6;
    public static final int TAG_SEVEN = 7;
    public static final int TAG_EIGHT = 8;
    public static final int TAG_NINE = 9;


    public static final String IMAGE_TYPE = "image";
    public static final String GIF_TYPE = "gif";
}
