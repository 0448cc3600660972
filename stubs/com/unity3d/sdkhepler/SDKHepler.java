// Stand-in for the engine's SDK helper: MainActivity only creates it.
package com.unity3d.sdkhepler;

public class SDKHepler {
}
