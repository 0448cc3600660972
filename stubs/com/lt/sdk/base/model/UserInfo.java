// Stand-in for the SDK's signed-in user.
package com.lt.sdk.base.model;

public class UserInfo {
}
