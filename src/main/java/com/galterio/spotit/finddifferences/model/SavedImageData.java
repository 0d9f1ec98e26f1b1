package com.galterio.spotit.finddifferences.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable and Serializable so items can travel inside intents, alone or as a list. A frame image
 * holds a resource id in string form.
 */
public class SavedImageData implements Parcelable, Serializable {
    /**
     * Rebuilds items from a Parcel through the protected constructor, and newArray gives back a
     * null-filled array of the requested size.
     */
    public static final Creator<SavedImageData> CREATOR = new Creator<SavedImageData>() {
        @Override
        public SavedImageData createFromParcel(Parcel in) {
            return new SavedImageData(in);
        }

        @Override
        public SavedImageData[] newArray(int size) {
            return new SavedImageData[size];
        }
    };
    int imageId;
    String frameImage;
    String image;
    String imageDetail;


    public SavedImageData(int imageId, String frameImage,
                          String image, String imageDetail) {
        this.imageId = imageId;
        this.frameImage = frameImage;
        this.image = image;
        this.imageDetail = imageDetail;
    }

    /**
     * Must read in exactly the order writeToParcel writes: the int first, then the frame, image
     * and detail strings. Swapping any two of them would put strings in the wrong fields.
     */
    protected SavedImageData(Parcel in) {
        imageId = in.readInt();
        frameImage = in.readString();
        image = in.readString();
        imageDetail = in.readString();
    }

    public int getImage_id() {
        return imageId;
    }




    public String getS_frame_image() {
        return frameImage;
    }

    public String getS_image() {
        return image;
    }

    public String getS_image_d() {
        return imageDetail;
    }

    public void setImage_id(int i) {
        this.imageId = i;
    }



    public void setS_frame_image( String s) {
        this.frameImage = s;
    }

    public void setS_image(String s) {
        this.image = s;
    }

    public void setS_image_d(String s) {
        this.imageDetail = s;
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four fields in the same order the Parcel constructor reads them back, and null
     * strings are written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(frameImage);
        dest.writeString(image);
        dest.writeString(imageDetail);
    }
}
