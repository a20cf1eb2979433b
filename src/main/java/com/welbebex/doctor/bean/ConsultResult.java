/*
 * Consultation result passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel move the same thirteen string fields in the same order. The two lists
 * must stay aligned, or values land in the wrong fields on the receiving side.
 */
package com.welbebex.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:问诊结果
 */

public class ConsultResult implements Parcelable {
    public String messageType;
    public String orderTime;
    public String problem;
    public String state;

    public String orderId;
    public String fileName;
    public String user_id;
    public String user_head;
    public String user_nickname;
    public String image;
    public String age;
    public String sex;
    public String freeReplyId;

    /**
     * Debug text; it leaves out fileName even though that field is parceled.
     */
    @Override
    public String toString() {
        return "[messageType] = " + messageType + "[orderTime] =" + orderTime + "[problem] = " + problem + "[state] = "
                + state + "[orderId] = " + orderId + "[user_id] = " + user_id + "[user_head] = " + user_head + "[user_nickname] = "
                + user_nickname + "[image] = " + image + "[age] = " + age + "[sex] = " + sex + "[freeReplyId] = " + freeReplyId;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.messageType);
        parcel.writeString(this.orderTime);
        parcel.writeString(this.problem);
        parcel.writeString(this.state);
        parcel.writeString(this.orderId);
        parcel.writeString(this.fileName);
        parcel.writeString(this.user_id);
        parcel.writeString(this.user_head);
        parcel.writeString(this.user_nickname);
        parcel.writeString(this.image);
        parcel.writeString(this.age);
        parcel.writeString(this.sex);
        parcel.writeString(this.freeReplyId);
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single instances and arrays.
     */
    public static final Creator<ConsultResult> CREATOR = new Creator<ConsultResult>() {
        @Override
        public ConsultResult createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor, then reads fields in exactly the order
            // writeToParcel wrote them; null strings come back as null.
            ConsultResult consultResult = new ConsultResult();
            consultResult.messageType = source.readString();
            consultResult.orderTime = source.readString();
            consultResult.problem = source.readString();
            consultResult.state = source.readString();
            consultResult.orderId = source.readString();
            consultResult.fileName = source.readString();
            consultResult.user_id = source.readString();
            consultResult.user_head = source.readString();
            consultResult.user_nickname = source.readString();
            consultResult.image = source.readString();
            consultResult.age = source.readString();
            consultResult.sex = source.readString();
            consultResult.freeReplyId = source.readString();
            return consultResult;
        }

        @Override
        public ConsultResult[] newArray(int i) {
            // Returns an array of size i filled with nulls, as Parcelable arrays require.
            return new ConsultResult[i];
        }
    };
}
