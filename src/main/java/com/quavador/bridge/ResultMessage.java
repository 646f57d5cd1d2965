/*
 * Carries one dialogue-service result as a topic, a text label, a timestamp, a type and a payload,
 * and can cross process boundaries as a Parcelable. Both factories stamp the current time.
 * createBinary decodes bytes to a String when type is 0, while createText always stores the
 * String. Parcelling writes and reads the fields in one fixed order, and on both sides the payload
 * form is chosen by type.
 */
package com.quavador.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * 返回的dds消息结果封装类
 */
public class ResultMessage implements Parcelable {

    /**
     * type为0时content为字符串，否则content为byte[]
     */
    public String topic;
    /**
     * writeToParcel casts the payload by type, so a mismatch, such as createText with a non-zero
     * type, throws ClassCastException when parcelled.
     */
    public Object content;
    public long timestamp;
    public int type;
    public boolean finalResult = false;
    /**
     * Not written to the parcel, so a message rebuilt from a Parcel has null text.
     */
    public String text;

    /**
     * Set only while parcelling a byte[] payload, as the length written ahead of the array.
     */
    public int contentLength;

    /**
     * The creator argument is ignored, and this just calls the Parcel constructor.
     */
    public ResultMessage(Parcel in, ResultCreator creator) {
        this(in);
    }

    public String getTopic() {
        return topic;
    }

    public Object getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 判断是否返回了最终结果
     *
     * @return finalResult为true代表返回了最终识别结果，为false代表是识别中间结果
     */
    public boolean isFinalResult() {
        return finalResult;
    }

    public void setFinalResult(boolean finalResult) {
        this.finalResult = finalResult;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ResultMessage() {
    }

    public static ResultMessage createBinary(int type, String topic, byte[] data) {
        ResultMessage message = new ResultMessage();
        // Type 0 turns the bytes into a String through bytesToString, so the content matches what
        // parcelling expects. Other types keep the array itself.
        if (type == 0) {
            message.setContent(bytesToString(data));
        } else {
            message.setContent(data);
        }
        message.setTopic(topic);
        message.setTimestamp(System.currentTimeMillis());
        message.setType(type);
        return message;
    }

    public static ResultMessage createText(int type, String topic, String data) {
        ResultMessage message = new ResultMessage();
        message.setContent(data);
        message.setTopic(topic);
        message.setTimestamp(System.currentTimeMillis());
        message.setType(type);
        return message;
    }

    @Override
    public String toString() {
        // Returns the payload as text. A null content throws NullPointerException, and a byte[]
        // payload prints as an array reference, not as its bytes.
        return content.toString();
    }

    /**
     * 按UTF-8将字节转换为字符串，不支持时使用默认编码
     */
    public static String bytesToString(byte[] bytes) {
        String text;
        try {
            // Java platforms must support UTF-8, so the default-charset branch only exists to
            // handle the checked exception.
            text = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = new String(bytes);
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: type, final flag, topic,
        // payload, timestamp. Type goes first because the reader needs it to know the payload
        // form.
        dest.writeInt(this.type);
        dest.writeByte(this.finalResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.topic);
        if (type == 0) {
            dest.writeString((String) content);
        } else {
            this.contentLength = ((byte[]) this.content).length;
            // The length goes before the array so the reader can allocate a matching array for
            // readByteArray to fill.
            dest.writeInt(this.contentLength);
            dest.writeByteArray((byte[]) this.content);
        }
        dest.writeLong(this.timestamp);
    }

    public ResultMessage(Parcel in) {
        this.type = in.readInt();
        this.finalResult = in.readByte() == 1;
        this.topic = in.readString();
        if (type == 0) {
            this.content = in.readString();
        } else {
            this.contentLength = in.readInt();
            this.content = new byte[contentLength];
            in.readByteArray((byte[]) this.content);
        }

        this.timestamp = in.readLong();
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling.
     */
    public static final Creator<ResultMessage> CREATOR = new ResultCreator();
}
