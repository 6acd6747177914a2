/*
 * Turns touch gestures into pen, eraser, rectangle, highlight and text annotations, previews the
 * gesture in progress, and sends each finished stroke as a binary record. The mode given to
 * setMode decides the paint, how beginStroke, continueStroke and endStroke treat touches, and
 * which layout buildPacket writes. A finished gesture goes from endStroke through
 * sendCurrentStroke to sendStrokes, which builds a RecordPayload, posts its locally parsed result
 * to the socket manager's handler and then sends it. Text goes through the PaletteCallback and
 * comes back by setCurrentStroke. Gesture state lives in fields that later steps read.
 */
package com.gardenor.baseclass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.gardenor.baseclass.socket.core.SocketManager2;
import com.gardenor.basiclib.pdfcore.annotation.Annotation;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache.ParseResult;

import e.j.b.e.network.NetworkState;
import app.util.ByteLists;
import app.util.ByteUtil;
import app.util.LogUtils;

import net.telrovik.RecordUploadRequest;
import net.telrovik.RecordUploadRequest.RecordItem;
import net.telrovik.RecordUploadRequest.RecordPayload;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaletteView extends View {

	/**
	 * Receives the stroke made by a text-mode touch, holding the touch point and a red TextPaint;
	 * a stroke passed to setCurrentStroke is then sent.
	 */
	public interface PaletteCallback {
		void onTextInput(PaletteView view, PaletteStroke stroke);
	}

	/**
	 * One record to encode; buildPacket reads only the fields matching the view's mode at encoding
	 * time, and history strokes carry just timestamp and id.
	 */
	public static class PaletteStroke {

		/**
		 * Seconds since the epoch at creation, truncated to int; written as the item's idHigh.
		 */
		int timestamp = (int) (System.currentTimeMillis() / 1000);

		int id;

		String json;

		List<short[]> points;

		public int x, y, width, height;

		public String text;

		public int size;

		public TextPaint textPaint;

		/**
		 * Set only by sendCurrentStroke from a rect gesture's start and lift points.
		 */
		private short rectLeft;

		private short rectTop;

		private short rectRight;

		private short rectBottom;

	}

	private Paint paint;

	private Path path;

	/**
	 * Rectangle previewed in rect mode; onDraw skips it while it has zero width or height, which
	 * is how it is reset.
	 */
	private final Rect dirtyRect = new Rect(0, 0, 0, 0);

	private List<short[]> points;

	private float startX, startY;

	/**
	 * Lift point stored by endStroke; both send paths skip sending while it is exactly (0, 0).
	 */
	private float endY, endX;

	private float strokeWidth = Annotation.STROKE_WIDTH;

	private String paintColor = "#FFFF0000";

	/**
	 * Read again at encoding time, so the mode when a stroke is sent decides its record layout.
	 */
	private int mode = PaletteMode.MODE_NONE;

	private PaletteCallback callback;


	public PaletteStroke currentStroke;

	/**
	 * Start as the touch-down point, but continueStroke overwrites them with each move point, so
	 * toJson writes the last move point as the margins.
	 */
	private float downX;
	private float downY;

	public PaletteView(Context context) {
		this(context, null);
	}

	public PaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}


	/**
	 * Re-sends every cached annotation of the current page as an id-only stroke under version 2.
	 */
	public void loadHistory() {
		List<Annotation> listAnno = ElementCache.getInstance().getElements(NetworkState.currentPage);
		if (!ByteLists.isEmpty(listAnno)) {
			List<PaletteStroke> listStroke = new ArrayList<>(listAnno.size());
			PaletteStroke tempStroke = null;
			for (Annotation temp : listAnno) {
				tempStroke = new PaletteStroke();
				tempStroke.timestamp = temp.idHigh;
				tempStroke.id = temp.idLow;
				listStroke.add(tempStroke);
			}
			sendStrokes(listStroke, 2);
		}
	}

	/**
	 * Builds the highlight stroke's JSON: the recorded points as x/y objects plus canvas size and
	 * fixed styling values, wrapped with fixed handle type, drawing type and id.
	 */
	private String toJson() {

		JSONObject o = new JSONObject();
		JSONObject specialValue = new JSONObject();
		JSONObject data;
		JSONArray ret = new JSONArray();

		try {
			int cnt = ByteLists.isEmpty(points) ? 0 : points.size();
			for (int j = 0; j < cnt; j++) {
				data = new JSONObject();
				data.put("x", points.get(j)[0]);
				data.put("y", points.get(j)[1]);
				ret.put(j, data);
			}

			specialValue.put("owner", "tea");// 涂鸦人
			specialValue.put("pencil_color", "#FF0000");// 笔圈颜色
			specialValue.put("pencil_size", 30);// 笔圈粗细
			specialValue.put("canvasWidth", getWidth());// 画板宽度
			specialValue.put("canvasHeight", getHeight());// 画板高度

			specialValue.put("child_div_W", 70);// 笔圈宽度比例
			specialValue.put("child_div_H", 30);// 笔圈高度比例

			specialValue.put("margin_left", downX);// 距离父容器左侧距离
			specialValue.put("margin_top", downY);// 距离父容器上侧距离


			specialValue.put("point", ret);

			o.put("handleType", 0);
			o.put("drawingType", 10);
			o.put("id", 1);
			o.put("specialValue", specialValue);

		} catch (JSONException e) {
			// On a JSON error the partly filled object is still returned as a string.
			e.printStackTrace();
		}
		return o.toString();
	}


	/**
	 * Stroke style makes both the path and the preview rectangle draw as outlines with round joins
	 * and caps.
	 */
	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFilterBitmap(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor(paintColor));
	}

	/**
	 * Sends the finished gesture as one version 1 stroke with an id from the element cache
	 * counter; a gesture with no recorded points is dropped.
	 */
	private void sendCurrentStroke() {
		if (!ByteLists.isEmpty(points) && (endX != 0 || endY != 0)) {
			List<PaletteStroke> listStroke = new ArrayList<>(1);
			PaletteStroke tempStroke = new PaletteStroke();
			tempStroke.id = ElementCache.getInstance().getCounter();
			// Copied so the next beginStroke, which clears points, leaves this stroke's points
			// intact.
			tempStroke.points = new ArrayList<>(points);
			tempStroke.rectLeft = (short) startX;
			tempStroke.rectTop = (short) startY;
			tempStroke.rectRight = (short) endX;
			tempStroke.rectBottom = (short) endY;
			tempStroke.json = toJson();
			listStroke.add(tempStroke);
			sendStrokes(listStroke, 1);
		}
	}

	/**
	 * Sends the stroke handed back after text input with a fresh counter id; endX and endY hold
	 * whatever the last endStroke stored.
	 */
	private void sendCurrentStrokeObject() {
		if (currentStroke != null && (endX != 0 || endY != 0)) {
			List<PaletteStroke> listStroke = new ArrayList<>(1);
			currentStroke.id = ElementCache.getInstance().getCounter();

			listStroke.add(currentStroke);
			sendStrokes(listStroke, 1);
		}
	}

	private void setPaintColor(String color) {
		paintColor = color;
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor(paintColor));
		// Alpha is applied after setColor, since setColor replaces it; 128 leaves the highlight
		// about half transparent.
		if (mode == PaletteMode.MODE_HIGHLIGHT) {
			paint.setAlpha(128);
		}
	}

	private void setPaintSize(float size) {
		strokeWidth = size;
		paint.setStrokeWidth(strokeWidth);
		// setColor also resets any alpha set for highlight mode.
		paint.setColor(Color.parseColor(paintColor));
	}

	/**
	 * Pen and eraser strokes are paths: both record points and write a zeroed rect.
	 */
	public boolean isPathMode() {
		return mode == PaletteMode.MODE_PEN || mode == PaletteMode.MODE_ERASE;
	}

	private void sendStrokes(List<PaletteStroke> stroke, int version) {
		// buildPacket returns null only for an empty stroke list when the version is not 4.
		RecordPayload payload = buildPacket(stroke, version);
		if (payload == null) {
			return;
		}
		// The encoded payload is parsed locally and posted as a whiteboard record before the socket send,
		// so this view's own strokes reach the handler as local results. If parsing yields null,
		// nothing is sent.
		ParseResult result = ElementCache.parse(ByteBuffer.wrap(RecordUploadRequest.encode(payload)));
		if (result == null) {
			return;
		}
		result.flag = true;
		Message recordMessage = Message.obtain();
		recordMessage.what = SocketManager2.MSG_WHITEBOARD_RECORD;
		recordMessage.obj = result;
		SocketManager2.getInstance().getHandler().sendMessage(recordMessage);
		SocketManager2.getInstance().sendRecordPayload(payload);
	}

	/**
	 * Encodes each stroke as one RecordItem whose bytes follow the view's current mode, not
	 * anything stored in the stroke. Version 1 carries new strokes, version 2 only ids for history
	 * and undo, and version 4 clears with an otherwise empty payload.
	 */
	private RecordPayload buildPacket(List<PaletteStroke> strokes, int version) {

		RecordPayload payload = new RecordPayload();

		// 清空画板只需版本号
		if (version == 4) {
			payload.version = (byte) version;
			return payload;
		}

		if (ByteLists.isEmpty(strokes)) {
			return null;
		}

		payload.version = (byte) version;
		payload.itemCount = strokes.size();
		payload.items = new ArrayList<>(payload.itemCount);
		for (int i = 0; i < payload.itemCount; i++) {

			RecordItem item = new RecordItem();

			ByteBuffer buf;
			PaletteStroke stroke = strokes.get(i);
			int id = stroke.id;
			// The stroke timestamp is the high half of the item id and its id the low half;
			// history strokes fill these from idHigh and idLow.
			item.idHigh = stroke.timestamp;
			item.idLow = id;

			if (this.mode == PaletteMode.MODE_HIGHLIGHT) {
				// Version 2 forces zero length, so no JSON is written.
				int jsonLength = version == 2
						|| stroke.json == null ? 0 : stroke.json.length();
				// Tag byte, 2-byte length, the JSON as UTF-16LE and two zero bytes; a 100-char
				// JSON gives 3 + 200 + 2 = 205 bytes.
				buf = ByteBuffer.allocate(3 + jsonLength * 2 + 2);
				buf.put((byte) Annotation.TYPE_PATH);
				// The length counts chars, and UTF-16LE spends exactly two bytes per char,
				// matching the allocation.
				buf.put(ByteUtil.shortToBytes((short) jsonLength));
				LogUtils.debug("palette", "jsonLength == " + jsonLength);

				try {
					if (jsonLength > 0) buf.put(stroke.json.getBytes("UTF-16LE"));
					buf.put((byte) 0);
					buf.put((byte) 0);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				int pointCnt = version == 2
						|| stroke.points == null ? 0 : stroke.points.size();
				int textLen = version == 2 || stroke.text == null ? 0 : stroke.text.length();

				if (mode == PaletteMode.MODE_TEXT) {
					// The fixed part written is 28 bytes (tag 1, id 2, time 8, width 2, height 2,
					// size 1, color 4, rect 8); the text adds 2 + textLen*2 + 1. array() sends the
					// whole allocation, so unwritten tail bytes go out as zeros.
					buf = ByteBuffer.allocate(32 + 3 + textLen * 2);
				} else if (mode == PaletteMode.MODE_RECT) {
					// Rect records write 28 bytes into 32, leaving four trailing zeros.
					buf = ByteBuffer.allocate(32);
				} else {
					// The 32-byte base holds the 28 fixed bytes plus the point count, and each
					// point adds two shorts; ten points give 32 + 40 = 72 bytes.
					buf = ByteBuffer.allocate(32 + pointCnt * 4);
				}

				// The tag byte is the Annotation type the record is read back as.
				if (mode == PaletteMode.MODE_PEN) {
					buf.put((byte) Annotation.TYPE_LINE);
				} else if (mode == PaletteMode.MODE_RECT) {
					buf.put((byte) Annotation.TYPE_RECT);
				} else if (mode == PaletteMode.MODE_ERASE) {
					buf.put((byte) Annotation.TYPE_ERASER);
				} else if (mode == PaletteMode.MODE_TEXT) {
					buf.put((byte) Annotation.TYPE_TEXT);
				}
				buf.put(ByteUtil.shortToBytes((short) id));

				// 时间戳
				buf.putLong(System.currentTimeMillis());
				int height = getHeight();
				int width = getWidth();
				buf.put(ByteUtil.shortToBytes((short) width));
				buf.put(ByteUtil.shortToBytes((short) height));
				if (mode == PaletteMode.MODE_TEXT) {
					// History and last-record strokes carry only their ids, without text paint.
					buf.put((byte) (stroke.textPaint == null ? 0 : stroke.textPaint.getTextSize()));
				} else {
					buf.put((byte) strokeWidth);
				}
				if (mode == PaletteMode.MODE_PEN || mode == PaletteMode.MODE_RECT) {
					// Pen, rect and text write the same four color bytes FF 00 00 00, whatever the
					// paint color.
					buf.put((byte) 0xFF);
					buf.put((byte) 0x00);
					buf.put((byte) 0x00);
					buf.put((byte) 0x00);
				} else if (mode == PaletteMode.MODE_ERASE) {
					// Color.argb(0, 0, 0, 0) is 0, so the eraser writes four zero bytes.
					buf.putInt(Color.argb(0, 0, 0, 0));
				} else if (mode == PaletteMode.MODE_TEXT) {
					buf.put((byte) 0xFF);
					buf.put((byte) 0x00);
					buf.put((byte) 0x00);
					buf.put((byte) 0x00);
				}
				if (isPathMode()) {
					buf.put(new byte[8]);
				} else if (mode == PaletteMode.MODE_RECT) {
					buf.put(ByteUtil.shortToBytes(stroke.rectLeft));
					buf.put(ByteUtil.shortToBytes(stroke.rectTop));
					buf.put(ByteUtil.shortToBytes(stroke.rectRight));
					buf.put(ByteUtil.shortToBytes(stroke.rectBottom));
				} else if (mode == PaletteMode.MODE_TEXT) {
					// The text box runs from the touch point to that point plus the stroke's width
					// and height.
					buf.put(ByteUtil.shortToBytes((short) stroke.x));
					buf.put(ByteUtil.shortToBytes((short) stroke.y));
					buf.put(ByteUtil.shortToBytes((short) (stroke.x + stroke.width)));
					buf.put(ByteUtil.shortToBytes((short) (stroke.y + stroke.height)));
				}
				if (mode == PaletteMode.MODE_TEXT) {
					// 字符长度
					try {
						// Length in chars, then two UTF-16LE bytes per char and one zero byte.
						buf.put(ByteUtil.shortToBytes((short) textLen));
						if (textLen > 0) buf.put(stroke.text.getBytes("UTF-16LE"));
						buf.put((byte) 0);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else if (mode != PaletteMode.MODE_RECT) {
					// 线段中采集的坐标点数量
					buf.put(ByteUtil.intToBytes(pointCnt));

					for (int j = 0; j < pointCnt; j++) {
						short[] position = stroke.points.get(j);
						buf.put(ByteUtil.shortToBytes(position[0]));
						buf.put(ByteUtil.shortToBytes(position[1]));
					}
				}
			}

			item.data = buf.array();
			// Version 2 reports zero length even though data still holds the allocated bytes.
			item.dataLength = version == 2 ? 0 : item.data.length;

			payload.items.add(item);
		}
		return payload;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	protected void onDraw(Canvas canvas) {

		// Only the gesture in progress is drawn; endStroke resets the path and rectangle, so
		// finished strokes do not stay on this view.
		if (path != null && !path.isEmpty()) {
			canvas.drawPath(path, paint);
		}

		if ((dirtyRect.left != dirtyRect.right) && (dirtyRect.top != dirtyRect.bottom)) {
			canvas.drawRect(dirtyRect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mode == PaletteMode.MODE_NONE) {
			return super.onTouchEvent(event);
		}

		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		float pointX = event.getX();
		float pointY = event.getY();
	
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = pointX;
				downY = pointY;

				beginStroke(pointX, pointY);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == PaletteMode.MODE_UNDO) {
					break;
				}
				continueStroke(pointX, pointY);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				endStroke(pointX, pointY);
				invalidate();
				break;
		}
		// Consuming every event in a drawing mode keeps MOVE and UP events arriving after DOWN.
		return true;
	}

	public void loadLastRecord() {
		List<Annotation> listAnno = ElementCache.getInstance().getElements(NetworkState.currentPage);
		if (!ByteLists.isEmpty(listAnno)) {

			// Takes the last entry off the list returned for the page and sends its id as a
			// version 2 record.
			Annotation last = listAnno.remove(listAnno.size() - 1);
			List<PaletteStroke> listStroke = new ArrayList<>(1);
			PaletteStroke stroke = new PaletteStroke();
			stroke.timestamp = last.idHigh;
			stroke.id = last.idLow;
			listStroke.add(stroke);
			sendStrokes(listStroke, 2);
		}
	}

	public void clearCanvas() {
		sendStrokes(null, 4);
	}

	/**
	 * Drawing modes set size before color, because setPaintSize resets the color and would drop
	 * the highlight alpha.
	 */
	public void setMode(int mode) {

		this.mode = mode;
		if (mode == PaletteMode.MODE_TEXT) {
			setPaintSize(Annotation.STROKE_WIDTH);
			setPaintColor("#FFFF0000");
		} else if (mode == PaletteMode.MODE_PEN) {
			setPaintSize(Annotation.STROKE_WIDTH);
			setPaintColor("#FFFF0000");
		} else if (mode == PaletteMode.MODE_RECT) {
			setPaintSize(Annotation.STROKE_WIDTH);
			setPaintColor("#FFFF0000");
		} else if (mode == PaletteMode.MODE_HIGHLIGHT) {
			setPaintSize(30);
			// Six-digit red is opaque; setPaintColor then lowers alpha to 128 because the mode is
			// already highlight.
			setPaintColor("#FF0000");
		} else if (mode == PaletteMode.MODE_ERASE) {
			setPaintSize(30);
			setPaintColor("#00000000");
		} else if (mode == PaletteMode.MODE_UNDO) {
			// Selecting undo or clear acts at once rather than changing how touches draw.
			loadLastRecord();
		} else if (mode == PaletteMode.MODE_CLEAR) {
			clearCanvas();
		}
	}

	public void beginStroke(float pointX, float pointY) {
		// Only pen, eraser, rect and highlight modes draw; text mode instead opens text input at the
		// touch point, and any other mode ignores the touch.
		if (!isPathMode() && mode != PaletteMode.MODE_RECT && mode != PaletteMode.MODE_HIGHLIGHT) {
			if (mode == PaletteMode.MODE_TEXT) {
				PaletteStroke tempStroke = new PaletteStroke();
				tempStroke.x = (int) pointX;
				tempStroke.y = (int) pointY;
				TextPaint tp = new TextPaint();
				tp.setColor(Color.RED);
				tempStroke.textPaint = tp;
				// The callback must be set through setTextInputCallback before touches arrive in
				// text mode.
				callback.onTextInput(this, tempStroke);
			}
			return;
		}
		// The preview rectangle starts at zero size, so onDraw skips it until a move.
		startX = pointX;
		startY = pointY;
		dirtyRect.left = (int) pointX;
		dirtyRect.top = (int) pointY;
		dirtyRect.right = dirtyRect.left;
		dirtyRect.bottom = dirtyRect.top;
		if (path == null) {
			path = new Path();
		}
		if (points == null) {
			points = new ArrayList<>();
		}
		points.clear();
		// The down point is recorded first, so even a tap leaves one point and passes the empty
		// check in sendCurrentStroke.
		points.add(new short[] { (short) dirtyRect.left, (short) dirtyRect.top });
		path.moveTo(pointX, pointY);
	}

	/**
	 * Extends the gesture begun by beginStroke, which creates path and points: pen, eraser and
	 * highlight add a line segment and a point, and rect mode moves the rectangle's far corner.
	 */
	public void continueStroke(float pointX, float pointY) {
		if (isPathMode() || mode == PaletteMode.MODE_HIGHLIGHT) {
			path.lineTo(pointX, pointY);
			points.add(new short[] { (short) pointX, (short) pointY });
		} else if (mode == PaletteMode.MODE_RECT) {
			dirtyRect.right = (int) pointX;
			dirtyRect.bottom = (int) pointY;
		}

		downX = pointX;
		downY = pointY;
	}

	/**
	 * Records the lift point, then for pen, eraser, rect and highlight sends the stroke and clears
	 * the preview; other modes only store the point.
	 */
	public void endStroke(float x, float y) {
		endX = x;
		endY = y;
		// A rect stroke's bounds come from startX/startY and this lift point, not the last move.
		if (isPathMode() || mode == PaletteMode.MODE_RECT) {
			sendCurrentStroke();
			path.reset();
			dirtyRect.right = dirtyRect.left;
			dirtyRect.bottom = dirtyRect.top;
		} else if (mode == PaletteMode.MODE_HIGHLIGHT) {
			sendCurrentStroke();
			path.reset();
			dirtyRect.right = dirtyRect.left;
			dirtyRect.bottom = dirtyRect.top;
		}
	}

	public void setTextInputCallback(PaletteCallback textInputCallback) {
		this.callback = textInputCallback;
	}

	/**
	 * Stores the stroke and sends it at once as a version 1 record.
	 */
	public void setCurrentStroke(PaletteStroke currentStroke) {
		this.currentStroke = currentStroke;
		this.sendCurrentStrokeObject();
	}

}
