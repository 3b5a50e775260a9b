/*
 * Reads a whole asset file into a String by copying it through a byte buffer, and returns null if
 * opening or reading throws.
 */
package com.ixderia.pay.xsolla.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AsstesFile2String {

    public static String getString(Context context, @NonNull String fileName){

        String json = null;

        try {

            InputStream xsollaJSONData = context.getAssets().open(fileName);
            byte[] buff = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0 ;
            // Copies in chunks of at most 1024 bytes until read returns -1 at end of stream.
            while((len = xsollaJSONData.read(buff)) != -1){
                baos.write(buff,0,len);
            }
            baos.close();
            xsollaJSONData.close();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            json = new String( baos.toByteArray());
        }catch (Exception e){e.printStackTrace();}

       // Stays null when any exception was caught above.
       return json;
    }
}
