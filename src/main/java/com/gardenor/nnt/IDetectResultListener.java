/*
 * Plain Java callback set that IClient adapts into a native detect handler; its methods mirror
 * IDetectResultHandler.
 */
package com.gardenor.nnt;

import java.math.BigInteger;

public interface IDetectResultListener {
  void onResult(DetectResult result, DetectResultDetailArray detail, 
      DetectResultDetailArray array);

  void onError(BigInteger id, ErrorCode code);
  
  void onStatInfo(long time, DetectResultDetail detail, boolean hasChanged);
}
