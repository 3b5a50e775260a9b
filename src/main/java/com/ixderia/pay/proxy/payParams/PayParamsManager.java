/*
 * Reads payConfig.json from the app assets, parses it with Gson and indexes the channel configs by
 * payName for later lookup. The custom deserializer turns each channel's SDK list into concrete
 * subclasses chosen by the sdkName field, so params2Bundle on those entries adds the SDK-specific
 * keys. init must be called before getPayPayParamsBean, which otherwise finds nothing.
 */
package com.ixderia.pay.proxy.payParams;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixderia.pay.proxy.payParams.sdks.GoolgePayParamsBean;
import com.ixderia.pay.proxy.payParams.sdks.XsollaPayParamsBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class PayParamsManager {
    private Context context;
    private PayParamsManager(){

    }

    private static final PayParamsManager INSTANCE = new PayParamsManager();

    /**
     * Channel configs keyed by payName; init only adds or overwrites entries and never clears the
     * table.
     */
    private Hashtable<String, PayConfigBean> payConfigBeanHashtable = new Hashtable<>();

    /**
     * A new Gson is built on each call; its adapter applies to every ArrayList<BasePayParamsBean>
     * field, which is how PayConfigBean.sdkls gets filled.
     */
    private Gson getGson(){
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<ArrayList<BasePayParamsBean>>() {}.getType(),
                        new JsonDeserializer<ArrayList<BasePayParamsBean>>() {
                            @Override
                            public ArrayList<BasePayParamsBean> deserialize(JsonElement json, Type typeOfT,
                                                                  JsonDeserializationContext context) throws JsonParseException {
                                ArrayList<BasePayParamsBean> retParams = new ArrayList<>();

                                // Pick the concrete bean type by sdkName; unknown SDKs are skipped
                                Iterator<JsonElement> iterator = json.getAsJsonArray().iterator();
                                while(iterator.hasNext()) {
                                    JsonElement ele = iterator.next();
                                    JsonObject object = ele.getAsJsonObject();
                                    // Matching trims the name but is case-sensitive: " google "
                                    // matches, while "Google" is dropped.
                                    String sdkName = object.get("sdkName").getAsString();
                                    if("google".equals(sdkName.trim())){
                                        // Delegating to the context lets Gson fill both the base
                                        // fields and the subclass fields of the chosen type.
                                        GoolgePayParamsBean ccBean = context.deserialize(ele, GoolgePayParamsBean.class);
                                        retParams.add(ccBean);
                                        continue;
                                    }

                                    if("Xsolla".equals(sdkName.trim())){
                                        XsollaPayParamsBean ccBean = context.deserialize(ele, XsollaPayParamsBean.class);
                                        retParams.add(ccBean);
                                    }

                                }
                                return retParams;
                            }
                        })
                .create();
    }

    public void init(@NonNull Context context){
        this.context = context;
        PayParamsConfigBean configBean = getGson().fromJson(getPayConfigJson(context), PayParamsConfigBean.class);
        int size = configBean.config.size();
        // Entries are stored in file order, so when two channels share a payName the later one
        // wins.
        for(int i=0;i<size;i++){
            PayConfigBean payConfig = configBean.config.get(i);
            payConfigBeanHashtable.put(payConfig.payName, payConfig);
        }
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks; on an IOException it prints the trace
     * and returns null.
     */
    private String getPayConfigJson(Context context){
        try {
            InputStream inputStream = context.getAssets().open("payConfig.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bufferArr = new byte[1024];
            int len = -1;
            while((len = inputStream.read(bufferArr)) !=-1){
                bos.write(bufferArr,0,len);
            }

            // Decodes with the platform default charset, which on Android is UTF-8.
            String payConfig = new String(bos.toByteArray());
            bos.close();
            inputStream.close();
            return payConfig;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PayParamsManager getInstance(){
        return INSTANCE;
    }

    /**
     * Returns null when no channel with that payName was loaded.
     */
    public PayConfigBean getPayPayParamsBean(String payName){
        return payConfigBeanHashtable.get(payName);
    }
}
