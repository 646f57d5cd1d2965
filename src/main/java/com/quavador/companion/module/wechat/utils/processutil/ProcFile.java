/*
 * Snapshots a text file's contents when constructed and carries the path and contents across
 * process boundaries as a Parcelable. readFile joins the lines with "\n", dropping the line
 * terminators and any trailing newline. length reports the size of that snapshot instead of
 * querying the file system. writeToParcel and the Parcel constructor must keep the same order:
 * path first, then contents.
 */
package com.quavador.companion.module.wechat.utils.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {
    /**
     * The lines of "a\nb\n" come back as "a\nb", and an empty file yields "". The reader is closed
     * in finally even when a read throws.
     */
    protected static String readFile(String filePath) throws IOException {
        String ret;
        BufferedReader br = null;
        try {
            StringBuilder fileData = new StringBuilder();
            br = new BufferedReader(new FileReader(filePath));
            String delimiter = "";
            String line = br.readLine();
            while (line != null) {
                fileData.append(delimiter);
                delimiter = "\n";
                fileData.append(line);
                line = br.readLine();
            }
            ret = fileData.toString();
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return ret;
    }

    /**
     * Captured once at construction, so later changes to the file are not seen.
     */
    public final String content;

    protected ProcFile(String pathname) throws IOException {
        super(pathname);
        content = readFile(pathname);
    }

    protected ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel in) {
            return new ProcFile(in);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

    @Override
    public long length() {
        // Character count of the snapshot, for example 3 for "a\nb".
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The absolute path is written, so a ProcFile built from a relative pathname comes back
        // with an absolute one.
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }
}
