/*
 * Integer error codes 1 to 9 that MyPlayer.onError turns into readable messages; the class holds
 * only constants and one shared instance.
 */
package com.evsaVan.player;

public final class FFMPGE {
   public static final FFMPGE INSTANCE = new FFMPGE();

   public static final int FFMPEG_CAN_NOT_OPEN_URL = 1;
   public static final int FFMPEG_CAN_NOT_FIND_STREAMS = 2;
   public static final int FFMPEG_FIND_DECODER_FAIL = 3;
   public static final int FFMPEG_ALLOC_CODEC_CONTEXT_FAIL = 4;
   /**
    * No constant has the value 5, so onError handles code 5 like any unknown code.
    */
   public static final int FFMPEG_CODEC_CONTEXT_PARAMETERS_FAIL = 6;
   public static final int FFMPEG_OPEN_DECODER_FAIL = 7;
   public static final int FFMPEG_NOMEDIA = 8;
   public static final int FFMPEG_DECODE_ERROR = 9;

   private FFMPGE() {
   }
}
