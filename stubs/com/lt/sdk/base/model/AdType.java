// Stand-in for the SDK's ad types.
package com.lt.sdk.base.model;

public enum AdType {
    Inters, Video
}
