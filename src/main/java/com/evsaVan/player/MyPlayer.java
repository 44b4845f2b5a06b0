/*
 * Java front end for a native player kept in the "native-lib" library, reached through a long
 * handle that prepare creates from the current data source and volume, mute and pitch settings.
 * The handle is the only shared state: pause, resume, pushData and setMute reach native code only
 * while it is set, and stop releases it and clears it. The public onComplete, onError, onPrepared,
 * onProgress and pcmDataCallback methods forward events to whichever optional listener has been
 * registered, and do nothing when none is set.
 */
package com.evsaVan.player;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyPlayer {
   public static final Companion Companion = new Companion(null);
   /**
    * Null means no native player exists; prepare sets it, stop clears it, and each control method
    * checks it before calling native code.
    */
   private Long nativeObj;
   /**
    * prepare reads this value, so setDataSource must be called before prepare for a different
    * source to be used.
    */
   private String dataSource = "sss";
   private OnCompleteListener onCompleteListener;
   private OnErrorListener onErrorListener;
   private OnPcmDataListener onPcmDataListener;
   private OnPreparedListener onPreparedListener;
   private OnProgressListener onProgressListener;

   public final void setDataSource(String dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }

   public final void setOnErrorListener(OnErrorListener onErrorListener) {
      this.onErrorListener = onErrorListener;
   }

   public final void setOnOnProgressListener(OnProgressListener onProgressListener) {
      this.onProgressListener = onProgressListener;
   }

   public final void setOnPreparedListener(OnPreparedListener onPreparedListener) {
      this.onPreparedListener = onPreparedListener;
   }

   public final void setPcmDataCallbackListener(OnPcmDataListener onPcmDataListener) {
      this.onPcmDataListener = onPcmDataListener;
   }

   public final void setonCompleteListener(OnCompleteListener onCompleteListener) {
      this.onCompleteListener = onCompleteListener;
   }

   public final void onComplete() {
      if (this.onCompleteListener != null) {
         Intrinsics.checkNotNull(this.onCompleteListener);
         this.onCompleteListener.onComplete();
      }
   }

   /**
    * The message is a fixed Chinese heading for the code followed by the FFmpeg text; for example,
    * code 7 with "abc" gives the open-decoder-failed heading, a newline and "abc". Codes 5, 0 and
    * any value above 9 leave errorInfo null, and the listener still receives that null.
    */
   public final void onError(int errorCode, String ffmpegError) {
      Intrinsics.checkNotNullParameter(ffmpegError, "ffmpegError");
      if (this.onErrorListener != null) {
         String errorInfo = null;
         switch(errorCode) {
            case 1:
               errorInfo = "打不开视频\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 2:
               errorInfo = "找不到流媒体\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 3:
               errorInfo = "找不到解码器\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 4:
               errorInfo = "无法根据解码器创建上下文\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 5:
            default:
               break;
            case 6:
               errorInfo = "根据流信息 配置上下文参数失败\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 7:
               errorInfo = "打开解码器失败\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 8:
               errorInfo = "没有音视频\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
               break;
            case 9:
               errorInfo = "解码出错\nFFmpeg给出的错误如下:\n".concat(ffmpegError);
         }

         // The listener is called only when one was registered, so an error with no listener is
         // dropped silently.
         OnErrorListener listener = this.onErrorListener;
         Intrinsics.checkNotNull(listener);
         listener.onError(errorInfo);
      }
   }

   public final void onPrepared() {
      if (this.onPreparedListener != null) {
         Intrinsics.checkNotNull(this.onPreparedListener);
         this.onPreparedListener.onPrepared();
      }
   }

   public final void onProgress(int progress) {
      if (this.onProgressListener != null) {
         Intrinsics.checkNotNull(this.onProgressListener);
         this.onProgressListener.onProgress(progress);
      }
   }

   public final void pause() {
      if (this.nativeObj != null) {
         this.pauseNative(this.nativeObj.longValue());
      }
   }

   /**
    * The array is passed on as the same reference, so a listener that keeps it sees any later
    * changes to it.
    */
   public final void pcmDataCallback(byte[] data) {
      Intrinsics.checkNotNullParameter(data, "data");
      if (this.onPcmDataListener != null) {
         this.onPcmDataListener.onPcmDataCallback(data);
      }
   }

   /**
    * The native side returns the handle that every later control call passes back; volume, mute
    * and pitch are applied at creation time.
    */
   public final void prepare(float volume, boolean mute, int pitch) {
      this.nativeObj = this.prepareNative(this.dataSource, volume, mute, pitch);
   }

   /**
    * The whole array length is sent as the byte count; calls made before prepare or after stop are
    * ignored.
    */
   public final void pushData(byte[] data) {
      Intrinsics.checkNotNullParameter(data, "data");
      if (this.nativeObj != null) {
         this.pushData(this.nativeObj.longValue(), data, data.length);
      }
   }

   public final void resume() {
      if (this.nativeObj != null) {
         this.resumeNative(this.nativeObj.longValue());
      }
   }

   public final void setMute(boolean mute) {
      if (this.nativeObj != null) {
         this.setMute(this.nativeObj.longValue(), mute);
      }
   }

   /**
    * nativeObj is cleared even when it was already null, so after stop every control call is a
    * no-op until prepare runs again.
    */
   public final void stop() {
      if (this.nativeObj != null) {
         this.stopNative(this.nativeObj.longValue());
      }

      this.nativeObj = null;
   }

   private final native void pauseNative(long nativeObj);

   private final native long prepareNative(String dataSource, float volume, boolean mute, int pitch);

   private final native void pushData(long nativeObj, byte[] data, int length);

   private final native void resumeNative(long nativeObj);

   private final native void setMute(long nativeObj, boolean mute);

   private final native void stopNative(long nativeObj);

   static {
      // Runs when the class is first initialized, before any native method can be called; if the
      // library cannot be loaded, class initialization fails.
      System.loadLibrary("native-lib");
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   public interface OnCompleteListener {
      void onComplete();
   }

   public interface OnErrorListener {
      void onError(String errorInfo);
   }

   public interface OnProgressListener {
      void onProgress(int progress);
   }

   public interface OnPcmDataListener {
      void onPcmDataCallback(byte[] data);
   }

   public interface OnPreparedListener {
      void onPrepared();
   }
}
