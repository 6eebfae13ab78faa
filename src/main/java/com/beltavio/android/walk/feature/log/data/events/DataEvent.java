/*
 * Log events of type "Data" that record user, pet, walk and numeric values. Each subclass keeps
 * what it was given and builds its message from it, while BaseLogEvent adds the timestamp and line
 * layout.
 */
package com.beltavio.android.walk.feature.log.data.events;

import android.content.ContentValues;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.walk.data.walk.PetWalkInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class DataEvent extends BaseLogEvent {

    @Override
    public String getType() {
        return "Data";
    }

    public static class UserInfo extends DataEvent {

        private final String mEmail;
        
        public UserInfo(String email) {
            mEmail = email;
        }
        
        @Override
        public String getMessage() {
            return "email=" + mEmail;
        }

        @Override
        public String getIdentifier() {
            return "UserInfo";
        }
    }

    public static class PetInfo extends DataEvent {

        private final List<PetWalkInfo> mPetWalkInfo;

        /**
         * Keeps the list reference without copying it, so the message reflects the list's contents
         * at the time getMessage is called.
         */
        public PetInfo(List<PetWalkInfo> petWalkInfo) {
            mPetWalkInfo = petWalkInfo;
        }

        @Override
        public String getMessage() {
            // Each pet becomes "[name=..., type=..., detailId=...]" and the entries are joined by
            // ", ", so an empty list gives an empty message.
            final String petInfo = Stream.of(mPetWalkInfo)
                    .map(w -> w.pet)
                    .map(p -> "[name=" + p.name + ", type=" + p.pet_type + ", detailId=" + p.remoteId + "]")
                    .collect(Collectors.joining(", "));

            return petInfo;
        }

        @Override
        public String getIdentifier() {
            return "PetInfo";
        }
    }

    public static class WalkInfo extends DataEvent {

        private final String mMessage;

        public WalkInfo(ContentValues contentValues) {
            // Every space in the ContentValues text, including any inside a value, becomes ", ".
            // The text is built once here, so later changes to the ContentValues do not show in
            // the message.
            mMessage = contentValues.toString().replace(" ", ", ");
        }

        @Override
        public String getMessage() {
            return mMessage;
        }

        @Override
        public String getIdentifier() {
            return "WalkInfo";
        }
    }

    public static class Value<T> extends DataEvent {

        public static final int ELAPSED_TIME = 0;
        public static final int DISTANCE = 1;
        public static final int GMT_OFFSET = 2;

        /**
         * Kept only in source, so the marker does not exist at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {}

        @Type private int mType;
        private T mValue;

        /**
         * type should be one of the three constants above; any other value is accepted but gives
         * the identifier "INVALID_TYPE".
         */
        public Value(@Type int type, T value) {
            this.mType = type;
            this.mValue = value;
        }

        @Override
        public String getIdentifier() {
            switch (mType) {
                case ELAPSED_TIME:
                    return "Elapsed Time";
                case DISTANCE:
                    return "Distance";
                case GMT_OFFSET:
                    return "GMT Offset";
                default:
                    return "INVALID_TYPE";
            }
        }

        @Override
        public String getMessage() {
            // value must be non-null, since its toString supplies the message.
            return mValue.toString();
        }

        public boolean isType(int type) {
            return type == mType;
        }
    }
}
