/*
 * Bundles two image strings with two string lists, the problems and the answers, into a Parcelable
 * so they can be passed inside an Intent or Bundle. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 患者的面相、舌像照片和中医问诊单的问题与回答(RecipeFragment 发出, 写中药处方时查看)
 */
public class TcmImageData implements Parcelable {

    private final String image1;
    private final String image2;
    private final List<String> problems;
    private final List<String> answers;

    public TcmImageData(String faceImage, String tongueImage, List<String> problems, List<String> answers) {
        this.image1 = faceImage;
        this.image2 = tongueImage;
        this.problems = problems;
        this.answers = answers;
    }

    /**
     * Reads in the same order as writeToParcel: the two strings, then problems, then answers;
     * changing one order without the other mixes up the fields.
     */
    protected TcmImageData(Parcel in) {
        image1 = in.readString();
        image2 = in.readString();
        problems = in.createStringArrayList();
        answers = in.createStringArrayList();
    }

    /** 面相照片 */
    public String getImage1() {
        return image1;
    }

    /** 舌像照片 */
    public String getImage2() {
        return image2;
    }

    public List<String> getProblems() {
        return problems;
    }

    public List<String> getAnswers() {
        return answers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image1);
        dest.writeString(image2);
        // Paired with createStringArrayList on the read side.
        dest.writeStringList(problems);
        dest.writeStringList(answers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: it rebuilds an instance through the Parcel constructor and makes
     * typed arrays.
     */
    public static final Creator<TcmImageData> CREATOR = new Creator<TcmImageData>() {
        @Override
        public TcmImageData createFromParcel(Parcel in) {
            return new TcmImageData(in);
        }

        @Override
        public TcmImageData[] newArray(int size) {
            return new TcmImageData[size];
        }
    };

    @Override
    public String toString() {
        return "TcmImageData(image1=" + image1 + ", image2=" + image2 + ", problems=" + problems + ", answers=" + answers + ")";
    }
}
