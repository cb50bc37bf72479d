/*
 * Flutter MethodCodec that sends values the standard codec understands in binary form and other
 * objects as JSON. Standard payloads start with the NORMAL_TYPE tag byte followed by
 * StandardMessageCodec data, while JSON payloads are written untagged by GsonMessageCodec.
 * Decoding switches on the first byte: NORMAL_TYPE reads standard data, JSON_TYPE parses the JSON
 * after the tag, and LEFT_BRACE treats the whole buffer as raw JSON. Each decode failure sends a
 * numbered monitor event before throwing IllegalArgumentException.
 */
package com.bytedance.flutter.vessel.transbridge.integrete;

import com.bytedance.flutter.vessel.monitor.VesselMonitor;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StringCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link MethodCodec} using by Gson
 *
 * 除基本类型外，采用GsonMessageCodec
 * {@see com.google.gson}
 */
public final class GsonMethodCodec implements MethodCodec {

	/**
	 * Codes sent as trans_bridge_parse_error: 1 and 4 for an empty call or envelope, 2 for a
	 * malformed standard call, 3 and 5 for a call or envelope that matches no format.
	 */
	private static final int MONITOR_TYPE_DECODE_1 = 1;
	private static final int MONITOR_TYPE_DECODE_2 = 2;
	private static final int MONITOR_TYPE_DECODE_3 = 3;
	private static final int MONITOR_TYPE_DECODE_4 = 4;
	private static final int MONITOR_TYPE_DECODE_5 = 5;

	/**
	 * First-byte tags; LEFT_BRACE is the ASCII '{', so a plain JSON object with no tag byte is
	 * recognised by its opening brace.
	 */
	public static final byte JSON_TYPE = 0x0;
	public static final byte NORMAL_TYPE = 0x1;
	public static final byte LEFT_BRACE = 0x7b;

	public static final GsonMethodCodec INSTANCE = new GsonMethodCodec();
	private GsonMethodCodec() {}

	/**
	 * Writes the NORMAL_TYPE tag and then the standard encoding. Only size() bytes are copied into
	 * the direct buffer, because the exposed backing array can be longer than the written data.
	 */
	private  ByteBuffer convertToStandardCodec(Object message){
		final MStandardMessageCodec.ExposedByteArrayOutputStream stream = new MStandardMessageCodec.ExposedByteArrayOutputStream();
		stream.write(NORMAL_TYPE);
		new MStandardMessageCodec().writeValue(stream, message);
		ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
		buffer.put(stream.buffer(), 0, stream.size());
		return buffer;
	}

	/**
	 * Selects the binary path. Null matches none of these types, so a null argument or result is
	 * sent as JSON. Maps and Lists are accepted whole, so their elements must also be types
	 * StandardMessageCodec can write.
	 */
	private boolean isPrimaryType(Object message){
		return message instanceof int[] ||
				message instanceof byte[] ||
				message instanceof Boolean ||
				message instanceof long[] ||
				message instanceof double[] ||
				message instanceof Map||
				message instanceof List ||
				message instanceof String ||
				message instanceof Number ;


	}

	@Override
	public ByteBuffer encodeMethodCall(MethodCall methodCall) {
		// The call is packed as a map with keys method and args, and the args' type alone picks
		// the encoding. For example, a String argument sends the map through the standard codec,
		// while a custom data object sends it as JSON.
		final Map<String, Object> data = new HashMap<>();
		data.put("method",methodCall.method);
		data.put("args",methodCall.arguments);

		//基础数据类型 采用MStandardMessageCodec
		if(isPrimaryType(methodCall.arguments)){
			return convertToStandardCodec(data);
		}else{
			return GsonMessageCodec.INSTANCE.encodeMessage(data);
		}
	}

	@Override
	public MethodCall decodeMethodCall(ByteBuffer message) {
		// An empty buffer has no tag byte to read.
		if (!message.hasRemaining()) {
			sendMonitorEvent(MONITOR_TYPE_DECODE_1);
			throw new IllegalArgumentException("Message corrupted");
		}
		// Native byte order is what StandardMessageCodec reads multi-byte values in. get()
		// consumes the tag, so the standard reader starts at the payload.
		message.order(ByteOrder.nativeOrder());
		final byte tag = message.get();
		if(tag == NORMAL_TYPE){
			final Map map = (Map) new MStandardMessageCodec().readValueBy(message);
			final Object method = map.get("method");
			final Object args = map.get("args");
			// Trailing bytes after the map count as corruption, as does a missing or non-string
			// method name; a value that is not a Map fails the cast above with ClassCastException
			// instead.
			if (!(method instanceof String) || message.hasRemaining()) {
				sendMonitorEvent(MONITOR_TYPE_DECODE_2);
				throw new IllegalArgumentException("Method call corrupted");
			}else{
				return new MethodCall((String) method, args);
			}
		}

		//字符串兼容
		if(tag == JSON_TYPE){
			// slice() starts after the tag byte. getAsJsonObject and getAsString throw on a
			// non-object or a missing method here, and nothing catches that; args stays a
			// JsonElement.
			final Object o = GsonMessageCodec.INSTANCE.decodeMessage(message.slice());
			if (o instanceof JsonElement) {
				final JsonObject json = ((JsonElement)o).getAsJsonObject();
				final String method = json.get("method").getAsString();
				final JsonElement args = json.get("args");
				// An empty method name falls through to the final invalid-call error.
				if (method != null && method.length() > 0) {
					return new MethodCall(method, args);
				}
			}
		}

		// 原始的json数据
		if (tag == LEFT_BRACE) {
			try{
				// Rewinding to 0 puts back the '{' consumed as the tag, so the JSON parses whole.
				// Any failure here is printed and ends in the invalid-call error below.
				message.position(0);
				final Object o = GsonMessageCodec.INSTANCE.decodeMessage(message);
				if (o instanceof JsonElement) {
					final JsonObject json = ((JsonElement)o).getAsJsonObject();
					final String method = json.get("method").getAsString();
					final JsonElement args = json.get("args");
					if (method != null && method.length() > 0) {
						return new MethodCall(method, args);
					}
				}
			}catch(Throwable e){
				e.printStackTrace();
			}

		}
		sendMonitorEvent(MONITOR_TYPE_DECODE_3);
		// The text shown is whatever remains after the buffer's current position.
		throw new IllegalArgumentException("Invalid method call: " + StringCodec.INSTANCE.decodeMessage(message.slice()));
	}

	private void sendMonitorEvent(int type){
		// A put failure is ignored; the event is still sent under flutter_vessel_analysis.
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("trans_bridge_parse_error",type);
		} catch (JSONException e) {
		}
		VesselMonitor.getInstance().monitorEvent("flutter_vessel_analysis",jsonObject,null,null);
	}

	@Override
	public Object decodeEnvelope(ByteBuffer envelope) throws FlutterException {

		if (!envelope.hasRemaining()) {
			sendMonitorEvent(MONITOR_TYPE_DECODE_4);
			throw new IllegalArgumentException("Message corrupted");
		}
		// Uses the same tag dispatch as decodeMethodCall, but a standard payload is returned as
		// is, with no check for trailing bytes.
		envelope.order(ByteOrder.nativeOrder());
		final byte tag = envelope.get();
		if(tag == NORMAL_TYPE){
			return new MStandardMessageCodec().readValueBy(envelope);
		}

		if (tag == JSON_TYPE) {
			final Object o = GsonMessageCodec.INSTANCE.decodeMessage(envelope.slice());
			// A one-element array is a success and is returned as its JsonElement. Three elements
			// are code, message and details, raised as IllegalArgumentException rather than
			// FlutterException. Any other length, or a non-array, drops to the final error.
			if (o instanceof JsonArray) {
				final JsonArray list = (JsonArray)o;
				if (list.size() == 1) {
					return list.get(0);
				}else if (list.size() == 3) {

					String code = list.get(0).getAsString();
					String message = list.get(1).getAsString();
					JsonElement details = list.get(2);
					throw new IllegalArgumentException("Result error: "+code.toString()+" "+message+" "+details);
				}
			}
		}
		if (tag == LEFT_BRACE) {
			// As in decodeMethodCall, this rewinds to include the '{' consumed as the tag; unlike
			// there, parse errors here are not caught.
			envelope.position(0);
			final Object o = GsonMessageCodec.INSTANCE.decodeMessage(envelope);
			if (o instanceof JsonArray) {
				final JsonArray list = (JsonArray)o;
				if (list.size() == 1) {
					return list.get(0);
				}else if (list.size() == 3) {

					String code = list.get(0).getAsString();
					String message = list.get(1).getAsString();
					JsonElement details = list.get(2);
					throw new IllegalArgumentException("Result error: "+code.toString()+" "+message+" "+details);
				}
			}
		}
		sendMonitorEvent(MONITOR_TYPE_DECODE_5);
		throw new IllegalArgumentException("Invalid envelope: " + envelope.toString());
	}

	@Override
	public ByteBuffer encodeSuccessEnvelope(Object result) {
		//基础数据类型 采用MStandardMessageCodec
		if(isPrimaryType(result)){
			// Primary results are written binary with a tag; any other result becomes a
			// one-element JSON array with no tag byte.
			return convertToStandardCodec(result);
		}else{
			final JsonArray arr = new JsonArray();
			arr.add(GsonUtils.toJsonElement(result));
			return GsonMessageCodec.INSTANCE.encodeMessage(arr);
		}


	}

	@Override
	public ByteBuffer encodeErrorEnvelope(
			String errorCode, String errorMessage, Object errorDetails) {

		// Errors are always sent as JSON arrays of code, message and details, never through the
		// binary path, so GsonUtils converts details of any type.
		final JsonArray arr = new JsonArray();
		arr.add(errorCode);
		arr.add(errorMessage);
		arr.add(GsonUtils.toJsonElement(errorDetails));
		return GsonMessageCodec.INSTANCE.encodeMessage(arr);
	}

	@Override
	public ByteBuffer encodeErrorEnvelopeWithStacktrace(
			String errorCode, String errorMessage, Object errorDetails, String errorStacktrace) {

		// Same as above with the stack trace as a fourth element; decodeEnvelope maps only one- or
		// three-element arrays to a result.
		final JsonArray arr = new JsonArray();
		arr.add(errorCode);
		arr.add(errorMessage);
		arr.add(GsonUtils.toJsonElement(errorDetails));
		arr.add(errorStacktrace);
		return GsonMessageCodec.INSTANCE.encodeMessage(arr);
	}

	/**
	 * Exposes StandardMessageCodec's protected readValue and writeValue to the enclosing codec.
	 */
	public static class MStandardMessageCodec extends StandardMessageCodec {
		public MStandardMessageCodec(){
		}

		public Object readValueBy(ByteBuffer buffer) {
			return super.readValue(buffer);
		}

		@Override
		protected void writeValue(ByteArrayOutputStream stream, Object value) {
			super.writeValue(stream, value);
		}

		/**
		 * Returns the internal array without copying. It may be longer than the data, so callers
		 * must bound reads by size().
		 */
		static final class ExposedByteArrayOutputStream extends ByteArrayOutputStream{
			byte[] buffer() {
				return buf;
			}
		}
	}
}
