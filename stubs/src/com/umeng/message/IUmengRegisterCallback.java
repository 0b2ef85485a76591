// Stand-in for the Umeng push SDK's IUmengRegisterCallback: hears the device token once the
// device is registered for push.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
