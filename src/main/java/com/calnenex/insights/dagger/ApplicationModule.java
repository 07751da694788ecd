/*
 * Supplies the bindings the application component draws on: the application context, the default
 * shared preferences, and two CoreLogicApi clients told apart by name.
 */
package com.calnenex.insights.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RestAdapter;

@Module
public class ApplicationModule {

    /**
     * Held for the life of the module, so the context and preferences providers both derive from
     * the same application.
     */
    private Application mApplication;

    public ApplicationModule(Application application){
        mApplication = application;
    }


    @Provides
    @Singleton
    Context provideApplicationContext()
    {
        return mApplication.getApplicationContext();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPrefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }
	
	/**
	 * Has no scope annotation, so each request builds a fresh RestAdapter and client. When the
	 * api.endpoint system property is set, it replaces the built-in default address.
	 */
	@Provides
    @Named("test")
    CoreLogicApi provideTestApi()
    {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("api.endpoint", "http://mock.example/api/v1/"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        return restAdapter.create(CoreLogicApi.class);
	}


    /**
     * Built the same way as the test client apart from its default address, so setting the
     * api.endpoint property makes both named clients use one endpoint. FULL logging records
     * complete requests and responses.
     */
    @Provides
    @Named("corelogic")
    CoreLogicApi provideProdApi(){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("api.endpoint", "https://api.example/api/v1/"))
                .build();
        return restAdapter.create(CoreLogicApi.class);
    }
}
