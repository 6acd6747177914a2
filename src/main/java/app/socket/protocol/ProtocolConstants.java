/*
 * Holds shared protocol values: command ids that request classes return from getCommandId, some
 * plain numeric and default values, a byte order, and a server host and port. Every final int and
 * String field here is a compile-time constant. javac copies such values into each class that
 * reads them, so changing one takes effect only after those classes are recompiled.
 */
package app.socket.protocol;

import java.nio.ByteOrder;

/**
 * 协议相关的常量数据
 */
public final class ProtocolConstants {
	/**
	 * Command ids are matched against getCommandId(). CMD_SUB_CLASS_ENTER, CMD_SUB_CLASS_LEAVE and
	 * CMD_CLASS_REPORT are the ones the request classes return.
	 */
	public static final int CMD_1245459 = 1245459;
	/**
	 * These constants are named after their own values, so the name adds no meaning beyond the
	 * number. When changing one, keep the name and the value in step.
	 */
	public static final int CMD_1245521 = 1245521;
	public static final int CMD_1245460 = 1245460;
	public static final int CMD_1245522 = 1245522;
	public static final int CMD_1245461 = 1245461;
	public static final int CMD_1245523 = 1245523;
	public static final int CMD_1245462 = 1245462;
	public static final int CMD_1245524 = 1245524;
	public static final int CMD_1245463 = 1245463;
	public static final int CMD_1245525 = 1245525;
	public static final int CMD_1245464 = 1245464;
	public static final int CMD_1245526 = 1245526;
	public static final int CMD_1245465 = 1245465;
	public static final int CMD_1245527 = 1245527;
	public static final int CMD_1245466 = 1245466;
	public static final int CMD_1245528 = 1245528;
	public static final int CMD_1245467 = 1245467;
	public static final int CMD_1245529 = 1245529;
	public static final int CMD_1245468 = 1245468;
	public static final int CMD_1245530 = 1245530;
	public static final int CMD_1245469 = 1245469;
	public static final int CMD_1245531 = 1245531;
	public static final int CMD_1245477 = 1245477;
	public static final int CMD_1253424 = 1253424;
	public static final int CMD_1253381 = 1253381;
	/**
	 * SubClassEnterRequest static-imports this value and returns it from getCommandId. It is what
	 * marks its body layout on the wire.
	 */
	public static final int CMD_SUB_CLASS_ENTER = 1253377;
	public static final int CMD_1245219 = 1245219;
	public static final int CMD_1253378 = 1253378;
	public static final int CMD_1245201 = 1245201;
	/**
	 * Static-imported and returned by SubClassLeaveRequest.
	 */
	public static final int CMD_SUB_CLASS_LEAVE = 1253379;
	public static final int CMD_1245202 = 1245202;
	public static final int CMD_1253380 = 1253380;
	public static final int CMD_1245472 = 1245472;
	public static final int CMD_1253415 = 1253415;
	public static final int CMD_1245475 = 1245475;
	public static final int CMD_1253416 = 1253416;
	public static final int CMD_1245473 = 1245473;
	public static final int CMD_1253405 = 1253405;
	public static final int CMD_1245203 = 1245203;
	public static final int CMD_1245409 = 1245409;
	public static final int CMD_1245204 = 1245204;
	public static final int CMD_1245408 = 1245408;
	public static final int CMD_1245206 = 1245206;
	public static final int CMD_1253382 = 1253382;
	public static final int CMD_1245209 = 1245209;
	public static final int CMD_1245227 = 1245227;
	public static final int CMD_1245457 = 1245457;
	public static final int CMD_1245217 = 1245217;
	/**
	 * VALUE_81 and VALUE_40 equal StatusCodes.CODE_81 and CODE_40 in value only. They are separate
	 * fields, so changing one leaves the other as it is.
	 */
	public static final int VALUE_81 = 81;
	public static final int CMD_1245218 = 1245218;
	public static final int VALUE_40 = 40;
	public static final int CMD_1114133 = 1114133;
	public static final int VALUE_1 = 1;
	public static final int CMD_CLASS_REPORT = 1245231;
	public static final int VALUE_60007 = 60007;
	public static final int CMD_1245207 = 1245207;
	public static final int VALUE_235 = 235;
	public static final int CMD_1245208 = 1245208;
	public static final int CMD_1245222 = 1245222;
	/**
	 * DEFAULT_INT and DEFAULT_INT_ALT hold the same value but are separate constants, as are
	 * DEFAULT_STRING and DEFAULT_STRING_ALT below.
	 */
	public static final int DEFAULT_INT = 0;
	public static final int CMD_1245223 = 1245223;
	public static final int DEFAULT_INT_ALT = 0;
	public static final int CMD_1114132 = 1114132;
	public static final String DEFAULT_STRING = "";
	public static final int CMD_1245510 = 1245510;
	public static final String DEFAULT_STRING_ALT = "";
	public static final int CMD_1245505 = 1245505;
	public static final int CMD_1245552 = 1245552;
	public static final int CMD_1048624 = 1048624;
	public static final int CMD_1048592 = 1048592;
	public static final int CMD_1638486 = 1638486;
	public static final int CMD_1114129 = 1114129;
	public static final int CMD_1638487 = 1638487;
	public static final int CMD_1114142 = 1114142;
	public static final int CMD_1638488 = 1638488;
	public static final int CMD_1114113 = 1114113;
	public static final int CMD_1245424 = 1245424;
	public static final int CMD_1114130 = 1114130;
	public static final int CMD_1245425 = 1245425;
	public static final int CMD_1114127 = 1114127;
	public static final int CMD_1245432 = 1245432;
	public static final int CMD_1114145 = 1114145;
	public static final int CMD_1245433 = 1245433;
	public static final int CMD_1245185 = 1245185;
	public static final int CMD_1245434 = 1245434;
	public static final int CMD_1245187 = 1245187;
	public static final int CMD_1245516 = 1245516;
	public static final int CMD_1245312 = 1245312;
	public static final int CMD_1245517 = 1245517;
	public static final int CMD_1245315 = 1245315;
	public static final int CMD_1245518 = 1245518;
	public static final int CMD_1245316 = 1245316;
	public static final int CMD_1245519 = 1245519;
	public static final int CMD_1245456 = 1245456;
	public static final int CMD_1245520 = 1245520;
	public static final int CMD_1245458 = 1245458;
	public static final int CMD_1245535 = 1245535;
	/**
	 * A new ByteBuffer starts in big-endian order, so this value applies only where code passes it
	 * to ByteBuffer.order.
	 */
	public static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

	/**
	 * Unlike every other field here, serverHost and serverPort are not final. Code can reassign
	 * them at run time, and each read sees the current value.
	 */
	public static String serverHost = "203.0.113.10";
	public static int serverPort = 6000;
}
