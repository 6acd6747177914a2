/*
 * Groups integer status codes named after their own values. Fields declared in an interface are
 * implicitly public, static and final, so the modifiers written here add nothing. Any class that
 * implements this interface can refer to the codes without qualification.
 */
package app.socket.protocol;

public interface StatusCodes {
    public static final int CODE_41 = 41;
    public static final int CODE_40 = 40;
    public static final int CODE_80 = 80;
    public static final int CODE_81 = 81;
    
    public static final int CODE_124 = 124;
    public static final int CODE_125 = 125;
    public static final int CODE_126 = 126;
    public static final int CODE_127 = 127;
    public static final int CODE_128 = 128;
    public static final int CODE_144 = 144;
    public static final int CODE_145 = 145;
    public static final int CODE_146 = 146;
    public static final int CODE_147 = 147;
    public static final int CODE_148 = 148;
    
    public static final int CODE_131 = 131;
    public static final int CODE_90 = 90;
    public static final int CODE_91 = 91;
    
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
	
	/**
	 * As compile-time constants, these are copied into the classes that read them.
	 */
	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5;

	public static final int CODE_0 = 0;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

}
