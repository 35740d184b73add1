// Stand-in for the Tencent QQ SDK's UiError (the stand-in's sign-in never fails with one).
package com.tencent.tauth;

public class UiError {
}
