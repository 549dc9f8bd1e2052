package com.telrotro.sticker;

import com.telrotro.calladapter.CallAdapters;
import com.telrotro.http.HttpClient;
import com.telrotro.logging.LoggingInterceptor;
import com.telrotro.rest.RestClient;
import com.telrotro.converter.ConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient
{

    private static RestClient retrofit=null;
    public static RestClient getClient(String baseUrl)
    {
        LoggingInterceptor logging = new LoggingInterceptor();
        logging.setLevel(LoggingInterceptor.Level.BODY);
        HttpClient httpClient = new HttpClient.Builder()
                .addInterceptor(logging).connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        if(retrofit==null)
        {
            retrofit = new RestClient.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(CallAdapters.create())
                    .addConverterFactory(ConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

}
