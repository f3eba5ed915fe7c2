// Stand-in for the QQ SDK class com.tencent.connect.auth.QQToken: the app's QQ session (never signed in
// here).
package com.tencent.connect.auth;

public class QQToken {
}
