// Stand-in for the SDK's account token.
package com.lt.sdk.base.verify;

public class UToken {
}
