/*
 * Runs the receive loop of the signalling socket. It reads raw bytes from the shared
 * SocketManager2, splits them into packets using the length field in each header, and routes every
 * complete packet by its command id to a handler. Business handlers decode the body with
 * per-command decoders and post the result as a Message to the connection's Handler. System
 * handlers drive heartbeat, connect and login state on the same connection. Any exception other
 * than ClientKickException ends the loop and asks the connection to reconnect after a delay, so a
 * failing response code thrown by a handler also causes a reconnect.
 */
package com.gardenor.baseclass.socket.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardenor.baseclass.socket.assignment.AssignmentHandler;
import com.gardenor.baseclass.socket.bigclass.bean.CommonSettingNotifyBean;
import com.gardenor.baseclass.socket.bigclass.bean.LatestChatMsgNotifyBean;
import com.gardenor.baseclass.socket.bigclass.bean.QueryOnlineNumResponseBean;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterNotifyBean;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassLeaveResponseBean;
import com.gardenor.baseclass.socket.bigclass.bean.TransferDataResponseBean;
import com.gardenor.baseclass.socket.chat.ChatMsgReceiptDecoder;
import com.gardenor.baseclass.socket.chat.ExtendedTextChatDecoder;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.chat.TextChatBeanDecoder;
import com.gardenor.baseclass.socket.chat.TextChatListDecoder;
import com.gardenor.baseclass.socket.deprecated.ClassNotifyBean;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;
import com.gardenor.baseclass.socket.login.JoinClassResponseParser;
import com.gardenor.baseclass.socket.logout.SockFocusLeaveReponse;
import com.gardenor.baseclass.socket.material.SockMagicResponse;
import com.gardenor.baseclass.socket.material.SockUpdateMaterialResponse;
import com.gardenor.baseclass.socket.openclass.HandsBean;
import com.gardenor.baseclass.socket.openclass.HandsUpParser;
import com.gardenor.baseclass.socket.openclass.HandsUser;
import com.gardenor.baseclass.socket.pencil.CursorPosResponseBean;
import com.gardenor.baseclass.socket.report.SockReportNetworkResponse;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;
import com.gardenor.baseclass.view.floatpopview.FloatPopHelper;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;

import app.socket.packet.CommonSettingNotifyDecoder;
import app.socket.packet.QueryOnlineNumDecoder;
import app.socket.packet.TransferDataResponseDecoder;
import app.socket.classroom.LatestChatMsgParser;
import app.socket.classroom.SubClassEnterNotifyLiteParser;
import app.socket.classroom.SubClassEnterNotifyParser;
import app.socket.classroom.SubClassEnterResponseParser;
import app.socket.classroom.SubClassLeaveResponseParser;
import app.socket.classroom.SubClassSyncRequest;
import app.socket.packet.timestamp.OpenHandsParser;
import app.socket.packet.room.RoomStatePacket;
import net.av.decode.AvSdkBeanDecoder;
import net.av.decode.AvSdkListBeanDecoder;
import net.telrovik.IntResponseDecoder;
import net.rendador.ClassNotifyDecoder;
import net.rendador.ClassNotifyLegacyDecoder;
import app.session.UserSession;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.ByteLists;
import app.util.LogUtils;
import app.util.NetworkUtils;
import e.j.b.e.network.NetworkState;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 信令接收线程
 */
public class SockRecvRunnable implements Runnable {

	private static final String TAG = "SocketManager";
	/**
	 * Delay handed to disconnectAndConnect after a receive failure: 20 * 1000 = 20000 ms.
	 */
	static final long RECONNECT_DELAY_MS = 20 * 1000;
	/**
	 * Bytes needed before the length field can be read: the length occupies offsets 2 to 5 of each
	 * packet, so 6 bytes is the minimum.
	 */
	private static final int HEADER_LENGTH = 6;
	/**
	 * 连接状态
	 */
	private int sessionState = -1;
	/**
	 * Shared connection singleton used for reading, for the Handler that every decoded result is
	 * posted to, and for reconnect and heartbeat calls.
	 */
	protected SocketManager2 connection;
	/**
	 * Created on the first leave notification and then reused for every later one;
	 * classNotifyParser works the same way for enter notifications.
	 */
	private ClassNotifyLegacyDecoder leaveNotifyParser;
	private ClassNotifyDecoder classNotifyParser;

	/**
	 * Captures the connection's login id at construction into sessionState; that value, not a
	 * later one, is passed back to disconnectAndConnect when this runnable fails.
	 */
	public SockRecvRunnable(){
		this.connection = SocketManager2.getInstance();
		sessionState = connection.getLoginId();
	}
	/**
	 * Loops until an exception. Each pass of the inner loop reads up to 2048 bytes, appends them
	 * to any bytes left over from earlier reads, and hands every complete packet to handlePacket.
	 * Leaving the inner loop because the socket reports disconnected is itself turned into an
	 * exception, so every exit goes through one of the two catch blocks.
	 */
	@Override
	public void run() {
		try {
			AppLogger.logSocket("start to read socket");
			byte[] bufread = new byte[2048];
			// Scratch space reused for every packet; handlePacket overwrites all 11 bytes each
			// time, so nothing in it outlives one packet.
			byte[] curHeaderBytes = new byte[11];
		// Each pass starts with an empty backlog; the loop is re-entered through continue
		// nextConnection whenever a read's bytes end exactly at a packet boundary.
		nextConnection: while (true) {
				byte[] bytesLeft = null;
				int bytesUnhandled = 0;
				// -1 means the current packet's length has not been read yet; once read, it is
				// kept across reads until that packet completes.
				int totalLength = -1;
				//循环读取socket流
				while (connection.isSocketConnected()) {
					int bytesRead = connection.readBytes(bufread);
					// A negative count means the stream has ended; the IOException leads to the
					// reconnect path in the general catch.
					if (bytesRead < 0) {
						AppLogger.logSocket("can not read from input stream");
						throw new IOException("can not read from socket");
					}
					// Zero bytes leaves nothing to merge, so the loop simply reads again.
					if (bytesRead == 0) {
						continue;
					}
					// Offset in bytesLeft of the first byte not yet consumed; it restarts at 0 for
					// each read because the leftover copy always starts at index 0.
					int bytesHandled = 0;
					byte[] remainingBytes;
					//处理从远端读取到的分包的指令, 直到数据处理完成
					while (true) {
						// The merge runs only when new bytes arrived; after a packet is consumed,
						// bytesRead is set to 0, so this check skips appending the same read
						// twice.
						int totalBytesUnhandled = bytesUnhandled + bytesRead;
						if (totalBytesUnhandled > bytesUnhandled) {
							byte[] newBytesLeft = new byte[totalBytesUnhandled];
							if (bytesUnhandled > 0) System.arraycopy(bytesLeft, 0, newBytesLeft, 0, bytesUnhandled);//复制从开始处的拆包的数据
							if (bytesRead > 0) System.arraycopy(bufread, 0, newBytesLeft, bytesUnhandled, bytesRead);
							bytesUnhandled = totalBytesUnhandled;
							bytesLeft = newBytesLeft;
						}
						//不足一个包头，保留剩余字节等待下次读取
						if (bytesUnhandled < HEADER_LENGTH) {
							// The partial header is copied from bytesHandled so that the next read
							// finds it at index 0. For example, a 10-byte read holding an 8-byte
							// packet leaves 2 bytes here, and a following 20-byte read merges them
							// into 22.
							remainingBytes = new byte[bytesUnhandled];
							System.arraycopy(bytesLeft, bytesHandled, remainingBytes, 0, bytesUnhandled);
							break;
						}
						// The length is read only once per packet; after an incomplete read it
						// stays set, so the next read continues the same packet.
						if (totalLength == -1) {
							//从seqence的下一个位置读取总长度
							totalLength = ByteBuffer.wrap(bytesLeft, bytesHandled + 2, 4).getInt();
						}
						if (totalLength <= bytesUnhandled) {//将完整的packet处理完毕; 只有完整的包才分发
							// The wrapped view covers exactly one packet and its position starts
							// at bytesHandled, which handlePacket restores after peeking at the
							// command.
							ByteBuffer bytebuffer = ByteBuffer.wrap(bytesLeft, bytesHandled, totalLength);
							//处理信息
							handlePacket(bytebuffer, curHeaderBytes);
							bytesUnhandled -= totalLength;//剩下的字节数等于  未处理的-总长度
							if (bytesUnhandled > 0) {
								// More bytes follow in the same buffer: advance past this packet,
								// forget its length, and set bytesRead to 0 so the next pass
								// parses from the new offset without merging again.
								bytesHandled += totalLength;
								totalLength = -1;
								bytesRead = 0;
								continue;
							}
							// Everything was consumed: restart the outer loop, which clears the
							// backlog and the length before reading again.
							continue nextConnection;//本次循环处理完成
						}
						//包不完整，保留剩余字节等待下次读取
						remainingBytes = new byte[bytesUnhandled];
						System.arraycopy(bytesLeft, bytesHandled, remainingBytes, 0, bytesUnhandled);
						break;
					}
					// The leftover becomes the backlog for the next read; bytesUnhandled already
					// equals its size.
					bytesLeft = remainingBytes;
				}
				// 断开连接
				AppLogger.logSocket("socket invalid");
				// Reaching here means isSocketConnected returned false; throwing routes that case
				// into the reconnect path as well.
				throw new Exception("socket invalid");
			}
		}
		catch(ClientKickException e) {
			// A kick ends the runnable after logging and, unlike other failures, schedules no
			// reconnect.
			e.printStackTrace();
			LogUtils.error("shangke", "force offline");
			FloatPopHelper.getInstance().appendLog("force offline");
		}
		catch (Exception e) {
			// Any other failure lands here, including the non-zero result codes thrown by the
			// handlers.
			AppLogger.logSocket("sock recv exception: " + e.toString());
			FloatPopHelper.getInstance().appendLog("recv exception: " + e.toString());
			AppLogger.logSocket("sock recv exception : network state="+ ": " + NetworkUtils.isConnected(AppInfo.getAppContext()));
			// The UI is told the network is down only when the device has no connection; the
			// reconnect below is requested either way.
			if( !NetworkUtils.isConnected(AppInfo.getAppContext()) )
				connection.getHandler().sendEmptyMessage(SocketManager2.MSG_NETWORK_UNAVAILABLE);//网络不可用时通知界面

			// Reconnects after RECONNECT_DELAY_MS, using the login id captured in the constructor.
			this.connection.disconnectAndConnect((int) RECONNECT_DELAY_MS, this.sessionState);
		}
	}

	/**
	 * 截取排队名单中前allowSpeakNum个用户
	 * @param hand
	 */
	public HandsBean trimLineUsers(HandsBean hand){
		// Returns a new bean holding only the first min(allowSpeakNum, lineUsers.size()) queued
		// users. For example, allowSpeakNum 3 with 5 queued users keeps the first 3, and a null or
		// empty queue keeps none.
		ArrayList<HandsUser> handUsers = new ArrayList<HandsUser>();
		int retTrim = 0;
        if (hand.lineUsers != null && !hand.lineUsers.isEmpty()) {
            if (hand.allowSpeakNum >= hand.lineUsers.size()) {
                retTrim = hand.lineUsers.size();
            } else {
                retTrim = (int) hand.allowSpeakNum;
            }
        }
		for (int i = 0; i < retTrim; i++) {
			handUsers.add(hand.lineUsers.get(i));
		}
		// Every other field is copied unchanged, including getLineUserNum(), so that count can
		// exceed the size of the trimmed list.
		HandsBean retHand = new HandsBean(hand.getClsId(), hand.getOpType(), hand.targetUID, hand.allowSpeakNum, hand.getLineUserNum(), handUsers, hand.micState);
		return retHand;
	}
	
	/*
	 * 指令的分发
	 */
	protected void dispatchCommand(ByteBuffer bytebuffer, int command) throws Exception {
		// Each business command id picks a decoder. Most cases post the decoded object with a MSG_
		// code to the connection's Handler, a few only log, and failed joins throw to force a
		// reconnect. Unknown ids fall to default and are dropped.
		Message msg = null;
		long[] response = null;
		ClassNotifyBean fnb = null;
		switch (command) {
		case 1245187: {
			// unwrapPacket yields a buffer over the packet body; the pencil count is then read at
			// absolute index 16, independent of the buffer's position.
			bytebuffer = PacketReader.unwrapPacket(bytebuffer);
			int pencilnum = bytebuffer.getInt(16);
			msg = Message.obtain();
			msg.arg1 = pencilnum;
			msg.what = SocketManager2.MSG_PENCIL_NUM;
			connection.getHandler().sendMessage(msg);
			break;
		}
		case 1245206:
		case 1253381: {
			TextChatBean tcb;
			// The extended form carries a nested chat list, which is posted before the outer
			// message itself.
			if (1253381 == command) {
				tcb = (new ExtendedTextChatDecoder()).parse(bytebuffer);
				dispatchChatList(tcb.mChatList);
			} else {
				tcb = (new TextChatBeanDecoder()).parse(bytebuffer);
			}
			if (tcb.chatType == 0 && TextUtils.isEmpty(tcb.content)) {// 如果聊天内容为空，不做提示
				return;
			}
			Message.obtain(connection.getHandler(),	SocketManager2.MSG_CHAT, tcb).sendToTarget();
			break;
		}

		case 1245219: {
			List<TextChatBean> list = (new TextChatListDecoder()).parse(bytebuffer);
			dispatchChatList(list);
			break;
		}

		// 接收新人进入教室
		case 1245201: {
			// Teacher entries are only logged; only student entries reach the Handler.
			if(classNotifyParser == null)	classNotifyParser = new ClassNotifyDecoder();
			fnb = (ClassNotifyBean)classNotifyParser.parse(bytebuffer);
			if(JoinClassResponseBean.MemberBase.isTeacher(fnb.member)){
				AppLogger.logSocket("teacher enters");
				FloatPopHelper.getInstance().appendLog("teacher enters");
			}else{
				AppLogger.logSocket("student enters");
				FloatPopHelper.getInstance().appendLog("student enters");
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_MEMBER_ENTER;
				msg.obj = fnb;
				connection.getHandler().sendMessage(msg);
			}
			break;
		}

		// 老师或学生离开教室
		case 1245204: {
			// Leave notifications use the legacy decoder. A teacher leaving returns early after
			// logging, so only student leaves are posted.
			if(leaveNotifyParser == null)	leaveNotifyParser = new ClassNotifyLegacyDecoder();
			fnb = (ClassNotifyBean)leaveNotifyParser.parse(bytebuffer);
			if (JoinClassResponseBean.MemberBase.isTeacher(fnb.member)) {
				AppLogger.logSocket("teacher leaves");
				FloatPopHelper.getInstance().appendLog("teacher leaves");
				return;
			}
			AppLogger.logSocket("student leaves");
			FloatPopHelper.getInstance().appendLog("student leaves");
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_MEMBER_LEAVE;
			msg.obj = fnb;
			connection.getHandler().sendMessage(msg);
			break;
		}

		case 1245207: {
			ElementCache.ParseResult record = ElementCache.parse(PacketReader.unwrapPacket(bytebuffer));
			// A null parse result is dropped without posting a message.
			if(record != null) {
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_WHITEBOARD_RECORD;
				msg.obj = record;
				connection.getHandler().sendMessage(msg);
			}
			break;
		}

		// 画笔光标位置同步
		case 1245208: {
			Handler handler = connection.getHandler();
			// Only this case checks for a missing Handler; the cursor is posted only when
			// readFields reports success.
			if (handler != null) {
				CursorPosResponseBean cursorPos = new CursorPosResponseBean();
				if (PacketReader.readFields(bytebuffer, cursorPos, CursorPosResponseBean.PARSE_TYPE, CursorPosResponseBean.FIELD_NAMES)) {
					msg = Message.obtain();
					msg.what = SocketManager2.MSG_CURSOR_POS;
					msg.obj = cursorPos;
					handler.sendMessage(msg);
				}
			}
			break;
		}

		// 翻页
		case 1245209: {
			bytebuffer = PacketReader.unwrapPacket(bytebuffer);
			// docID is read from the current position, while the page number is an absolute read
			// at index 17, so it does not depend on how far getLong advanced.
			long docID = bytebuffer.getLong();
			long currentPage = bytebuffer.getShort(17);
			AppLogger.logSocket("pdf page change. currentPage = "+ currentPage);
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_TURN_PAGE;
			response = new long[] { docID, currentPage };
			msg.obj = response;
			connection.getHandler().sendMessage(msg);
			break;
		}

		case 1245217: {
			bytebuffer = PacketReader.unwrapPacket(bytebuffer);
			long vcId = bytebuffer.getLong();// 课程id
			long expDate = bytebuffer.getLong();// 过期时间
			// vcId is read only to advance the position, and skipPayload moves past the room-state
			// part so that the packet id can be read after it. Only expDate and packetId are
			// posted.
			RoomStatePacket.skipPayload(bytebuffer);
			long packetId = bytebuffer.getLong();// 过期的业务指令id
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_CLASS_EXPIRED;
			response = new long[] { expDate, packetId };
			msg.obj = response;
			connection.getHandler().sendMessage(msg);
			break;
		}

		case 1245222: {
			// Falls back to 20000 ms when the decoder returns null or the scaled value is
			// negative; a value of 15 becomes 15000 ms.
			long recInterval = 20 * 1000;
            Integer parse = (Integer) (new IntResponseDecoder()).parse(bytebuffer);
            if (parse != null) {
                long seconds = parse * 1000;
                if (seconds >= 0) {
                    recInterval = seconds;
                }
            }
			connection.setTimeoutMs(recInterval);
			AppLogger.logSocket("record interval:" + recInterval);
			break;
		}
		case 1245227: {
			bytebuffer = PacketReader.unwrapPacket(bytebuffer);
			// The user id is at absolute index 8 of the body and the right flag byte is at index
			// 16; the message is sent only when the id is this client's.
			long uid = bytebuffer.getLong(8);
			long myId = NetworkState.getSvcUserId();
			if (uid == myId) {
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_USER_RIGHT;
				msg.arg1 = bytebuffer.get(16);
				connection.getHandler().sendMessage(msg);
			}
			break;
		}
		case 1245231: {
			SockMagicResponse magicResponse = new SockMagicResponse();
			SockMagicResponse.MagicResponseBean mgcBean = magicResponse.parse(bytebuffer);
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_MAGIC;
			msg.obj = mgcBean;
			connection.getHandler().sendMessage(msg);
			break;
		}
		case 1245464: {
			AppLogger.log(TAG, "接收手动切换请求");
			AvSdkBean requestBean = new AvSdkBeanDecoder().parse(bytebuffer);
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_AV_SDK_CHANGE;
			msg.obj = requestBean;
			this.connection.getHandler().sendMessage(msg);
			break;
		}
		case 1245466:{
			AppLogger.log(TAG, "接收手动切换应答");
			AvSdkBean responseBean = new AvSdkBeanDecoder().parse(bytebuffer);
			// A null result or a zero sdkId is discarded; the break sits after the block, so a
			// posted message ends the case normally.
			if (responseBean != null && responseBean.sdkId != 0) {
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_AV_SDK_SWITCH;
				msg.obj = responseBean;
				this.connection.getHandler().sendMessage(msg);
			}else
				return;
		}break;
		case 1245469:{
			AvSdkBean responseBeanList = (new AvSdkListBeanDecoder()).parse(bytebuffer);
			if( responseBeanList == null ) {
				return;
			}else {
				AppLogger.log(TAG, "变更AV SDK列表通知" + responseBeanList.getVecSDK());
				AppLogger.logClass("1245469 AV SDK列表=" + responseBeanList.getVecSDK());
				FloatPopHelper.getInstance().appendLog("1245469 AV SDK列表=" + responseBeanList.getVecSDK());
			}
			//取SDK列表中的第一个
			responseBeanList.sdkId = responseBeanList.vecSDK == null || responseBeanList.vecSDK.length == 0 ? 0 : responseBeanList.vecSDK[0];
			if( responseBeanList.sdkId == 0 ) {
				return;
			}
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_AV_SDK_SWITCH; //与手动切换应答同一个消息
			msg.obj = responseBeanList;
			this.connection.getHandler().sendMessage(msg);
		}break;
		case 1245409:{
			TransferDataResponseBean transferData = new TransferDataResponseDecoder().parse(bytebuffer);
			AppLogger.logClass("大班课transferdata notify ="+transferData);
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_TRANSFER_DATA;
			msg.obj = transferData;
			this.connection.getHandler().sendMessage(msg);
			break;
		}
		case 1245408:{
			// Only the response code is read and logged; nothing is posted.
			int rspCode = PacketReader.unwrapPacket(bytebuffer).getInt();
			AppLogger.logClass("大班课 send transferdata response code = "+rspCode);
			break;
		}
		case 1253424:{//在线人数
			QueryOnlineNumResponseBean responseBeans = new QueryOnlineNumDecoder().parse(bytebuffer);
			AppLogger.logClass("当前Svc在线人数=" + responseBeans.clsOnlineUserCount);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_ONLINE_COUNT;
			message.obj = responseBeans;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1245510: {
			AppLogger.log(TAG, "教材变更通知,更换教材");
			FloatPopHelper.getInstance().appendLog("教材变更通知,更换教材");
			SockUpdateMaterialResponse materialResponse = new SockUpdateMaterialResponse();
			SockUpdateMaterialResponse.ReplaceTeachBean result = materialResponse.parse(bytebuffer);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_REPLACE_TEACHER;
			message.obj = result;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		// 进入大班课子教室
		case 1253377: {
			SubClassEnterResponseBean responseBeans = new SubClassEnterResponseParser().parse(bytebuffer);
			AppLogger.logClass("大班课进入子教室 code ="+responseBeans.rspCode);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_SUB_CLASS_ENTER;
			message.obj = responseBeans;
			this.connection.getHandler().sendMessage(message);
			// After a successful enter, a sync request is sent with the ids from the response;
			// subCID is set only when subCIDs is non-empty, and then takes its first element.
			if (responseBeans.rspCode == 0) {
				SubClassSyncRequest.SyncBody syncBody = new SubClassSyncRequest.SyncBody();
				syncBody.sid = responseBeans.sid;
				syncBody.cid = responseBeans.cid;
				syncBody.courseID = responseBeans.courseID;
				if (!ByteLists.isEmpty(responseBeans.subCIDs)) {
					syncBody.subCID = responseBeans.subCIDs.get(0);
				}
				this.connection.sendSubClassSync(syncBody);
			}
			break;
		}
		case 1253378: {
			SubClassEnterNotifyBean responseBeans = new SubClassEnterNotifyParser().parse(bytebuffer);
			AppLogger.logClass("大班课其他人进入教室 userName ="+responseBeans.userName);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_SUB_CLASS_MEMBER_ENTER;
			message.obj = responseBeans;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1253379: {
			SubClassLeaveResponseBean responseBeans = new SubClassLeaveResponseParser().parse(bytebuffer);
			AppLogger.logClass("大班课离开子教室 ="+responseBeans.rspCode);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_SUB_CLASS_LEAVE;
			message.obj = responseBeans;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1253380: {
			// Member leaves use the lite enter-notify decoder and the same bean type as member
			// entries.
			SubClassEnterNotifyBean responseBeans = new SubClassEnterNotifyLiteParser().parse(bytebuffer);
			AppLogger.logClass("大班课其他人离开子教室通知 ="+responseBeans.uid);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_SUB_CLASS_MEMBER_LEAVE;
			message.obj = responseBeans;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1253382:{
			ChatMsgReceiptDecoder chatMsgReceiptParser = new ChatMsgReceiptDecoder();
			// The receipt is decoded and the result discarded; no message is posted.
			chatMsgReceiptParser.parse(bytebuffer);
			break;
		}
		case 1253405: {
			LatestChatMsgParser mLatestChatMsgParser = new LatestChatMsgParser();
			LatestChatMsgNotifyBean notifyBean = mLatestChatMsgParser.parse(bytebuffer);
			AppLogger.logClass("大班课聊天最近消息列表 notify ="+notifyBean.msgs);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_LATEST_CHAT;
			message.obj = notifyBean;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1253415:{
			CommonSettingNotifyDecoder commonSettingParser = new CommonSettingNotifyDecoder();
			CommonSettingNotifyBean notifyBean = commonSettingParser.parse(bytebuffer);
			AppLogger.logClass("大班课通用设置notify ="+notifyBean);
			Message message = Message.obtain();
			message.what = SocketManager2.MSG_COMMON_SETTING;
			message.obj = notifyBean;
			this.connection.getHandler().sendMessage(message);
			break;
		}
		case 1245456: {
			// The position is saved because readBodyInt advances it; it is restored before
			// JoinClassResponseParser reads the whole packet from the start.
			int oldPid = bytebuffer.position();
			AppLogger.logSocket("join class");
			int resCode = PacketReader.readBodyInt(bytebuffer);
			msg = Message.obtain();
			// 班级人数达到上限
			if (resCode == 1048596) {
				msg.what = SocketManager2.MSG_CLASS_FULL;
				connection.getHandler().sendMessage(msg);
		    	AppLogger.logClass("class num overflow ");
				return;
			}else if (resCode != 0) {
				AppLogger.logSocket("failed to join class, code: " + resCode);
				throw new Exception("failed to join class, code: " + resCode);
			}
			bytebuffer.position(oldPid);
			JoinClassResponseBean joinResponse = (JoinClassResponseBean) (new JoinClassResponseParser())
					.parse(bytebuffer);
			if (JoinClassResponseBean.MemberBase.isTeacherRole(joinResponse.TeacherIn)) {
				AppLogger.logSocket("teacher in already");
			} else {
				AppLogger.logSocket("teacher out now");
			}
			// The Message obtained before the code check is reused here.
			msg.what = SocketManager2.MSG_JOIN_CLASS;
			msg.obj = joinResponse;
			connection.getHandler().sendMessage(msg);
			AppLogger.logSocket("join class ok");
			FloatPopHelper.getInstance().appendLog("join class ok");
			break;
		}
		case 1245457: {
			SockFocusLeaveReponse focusLeaveResponse = new SockFocusLeaveReponse();
			SockFocusLeaveReponse.FocusLeaveBean leaveBean = (SockFocusLeaveReponse.FocusLeaveBean) focusLeaveResponse.parse(bytebuffer);
			//失焦数据里带了课程id，只处理当前课程
			if (leaveBean.classId == NetworkState.getClassId()) {
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_FORCED_OFFLINE;
				msg.obj = "login on other device,forced off";
				connection.getHandler().sendMessage(msg);
			}
			break;
        }
		case 1245472:{
			int handUpResponseResult = PacketReader.unwrapPacket(bytebuffer).getInt();
			AppLogger.logSocket("handup resp code :"+handUpResponseResult);
			// Only this response code produces MSG_HAND_LIMIT; every other code is logged and
			// dropped.
			if( handUpResponseResult == 1048624 ){
                msg = Message.obtain();
                msg.what = SocketManager2.MSG_HAND_LIMIT;
                msg.arg1 = handUpResponseResult;
                connection.getHandler().sendMessage(msg);
            }
			break;
		}
		// 举手通知，开课模式
		case 1245475: {
			OpenHandsParser parser = new OpenHandsParser();
			HandsBean hand = parser.parse(bytebuffer);
			long myId = NetworkState.getSvcUserId();
			AppLogger.logClass("open class hands up， targetUser="+hand.targetUID);
			// Open-class hand notifications are forwarded only when aimed at this user, and their
			// queue is not trimmed.
			if (hand.targetUID == myId) {
				AppLogger.logClass("open class hands up， micState="+hand.micState);
				msg = Message.obtain();
				msg.what = SocketManager2.MSG_HANDS;
				msg.obj = hand;
				connection.getHandler().sendMessage(msg);
			}
			break;
		}
		case 1245477: {
			HandsBean hand = null;
			HandsUpParser parser;
			parser = new HandsUpParser();
			hand = parser.parse(bytebuffer);
			AppLogger.logClass("hands up， targetUser="+hand.targetUID);
			AppLogger.logClass("hands up， micState="+hand.micState);
			// Ordinary hand notifications are posted for any target, after trimLineUsers cuts the
			// queue to allowSpeakNum.
			hand = trimLineUsers(hand);
			msg = Message.obtain();
			msg.what = SocketManager2.MSG_HANDS;
			msg.obj = hand;
			connection.getHandler().sendMessage(msg);
			break;
		}
		case 1245505: {//传回智能感知通知
			// Only logged; a null parse result is logged as such instead of failing.
			SockReportNetworkResponse.ReportNetworkBean ret = new SockReportNetworkResponse().parse(bytebuffer);
			String logMsg = String.format("收到智能感知用户设备变化响应=%s", ret == null ? "ReportNetworkBean is null" : ret.toString());
			AppLogger.logClass(logMsg);
			FloatPopHelper.getInstance().appendLog(logMsg);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Posts each non-null bean only after recursively posting its nested mChatList, so the nested
	 * messages arrive before it; a null list posts nothing. Messages whose senderId is this user
	 * take sender and senderAvatar from UserSession's teacher name and picture.
	 */
	private void dispatchChatList(List<TextChatBean> list) {
		int size = list == null ? 0 : list.size();
		TextChatBean bean = null;
		for (int i = 0; i < size; i++) {
			bean = list.get(i);
			if (bean != null) {
				if (bean.senderId == NetworkState.getSvcUserId()) {
					bean.sender = UserSession.getTeacherName();
					bean.senderAvatar = UserSession.getTeacherPic();
				}
				dispatchChatList(bean.mChatList);
				Message.obtain(connection.getHandler(), SocketManager2.MSG_CHAT, bean).sendToTarget();
			}
		}
	}

	/**
	 * Handles connection-level commands: heartbeat, server heartbeat settings, connect and login
	 * results, and forced offline. A non-zero connect or login code throws into run's reconnect
	 * path.
	 */
	private void handleSystemCommand(ByteBuffer bytebuffer, int command) throws Exception{
		switch (command) {
		case 1114113: {
			AppLogger.logSocket("receibe heart beat ack");
			FloatPopHelper.getInstance().appendLog("receibe heart beat back");
			// A heartbeat ack clears the pending heartbeat timeout on the connection.
			connection.cancelHeartbeatTimeout();
			break;
		}
		case 1114127: {
			bytebuffer = PacketReader.unwrapPacket(bytebuffer);
			// continueLossCount is read to move past it. Then a flag byte equal to 1 enables
			// server heartbeats, and the interval in seconds is scaled to ms, so 30 becomes 30000.
			short continueLossCount = bytebuffer.getShort();
			boolean open = bytebuffer.get() == 1;
			int pingRate = bytebuffer.getShort() * 1000;
			connection.setS2cHeartbeat(open, pingRate);
			break;
		}
		case 1114129: {
			AppLogger.logSocket("client connect");
			int resCode = PacketReader.readBodyInt(bytebuffer);
			if (resCode != 0) {
				AppLogger.logSocket("client connection failed, code: " + resCode);
				throw new Exception("client connection failed, code: " + resCode);
			} else {
				AppLogger.logSocket("client connect ok");
				FloatPopHelper.getInstance().appendLog("svc connect request ok");
			}
			break;
		}
		case 1114130: {
			int resCode = PacketReader.readBodyInt(bytebuffer);
			if (resCode != 0) {
				AppLogger.logSocket("client login fail:" + resCode);
				throw new Exception("client login fail:" + resCode);
			}
			FloatPopHelper.getInstance().appendLog("svc login request result : ok");
			AppLogger.logSocket("client login ok");
			// Login completion is reported to the connection only after a zero result code.
			connection.requestLoginComplete();
			break;
		}
		case 1114132: {
			AppLogger.logSocket("force offline");
			Message msg = Message.obtain();
			msg.what = SocketManager2.MSG_FORCED_OFFLINE;
			msg.obj = "login on other device,forced off";
			connection.getHandler().sendMessage(msg);
			break;
		}
		case 1114145:
			// Only logged: the first body byte is printed as an int.
			AppLogger.logSocket("user_notification:" + (int) PacketReader.unwrapPacket(bytebuffer).get());
			break;
		default:
			break;
		}
	}

	// 保留区间的指令，不做处理
	private void handleReserved(ByteBuffer bytebuffer, int command) throws Exception{
	}
	/**
	 * cmd分发
	 * @param bytebuffer 完整的数据包
	 * @param curHeaderBytes
	 * @throws Exception
	 */
	private void handlePacket(ByteBuffer bytebuffer, byte[] curHeaderBytes) throws Exception{
		// Peeks at the command id without consuming the packet. It reads the first 11 header bytes
		// into curHeaderBytes, reads the int that follows, then restores the position so handlers
		// see the packet from its start.
		int pos = bytebuffer.position();
		bytebuffer.get(curHeaderBytes, 0, curHeaderBytes.length);
		int command = bytebuffer.getInt();
		bytebuffer.position(pos);
		AppLogger.logClass("handlePacket 返回commandId= 0x00" + Integer.toHexString(command));
		// Each range spans 65536 ids, and the ranges are checked in this order. 1638486 lies
		// outside all three and goes to AssignmentHandler; any other id is dropped.
		if (1572864 <= command && command <= 1638399)
			this.handleReserved(bytebuffer, command);
		else if (1245184 <= command && command <= 1310719)
			this.dispatchCommand(bytebuffer, command);
		else if (1114112 <= command && command <= 1179647)
			this.handleSystemCommand(bytebuffer, command);
		else if(1638486 == command) {
			new AssignmentHandler().onMessage(bytebuffer, command);
		}
	}
	/**
	 * Caught separately in run, so it ends the loop without a reconnect.
	 */
	private static class ClientKickException extends Exception {
	}
}
