/*
 * Defines the integer ids carried in the "msgid" field of JSON exchanged between the JavaScript
 * game layer and native code. NativeUtil switches on incoming ids and stamps outgoing replies with
 * ids such as REC_CONNECT and REC_QQ_RESULT. The REQ and REC prefixes do not strictly mark
 * direction, since REC_QQ and REC_CLOSE_DAILOG are also handled as incoming requests.
 */
package com.obvelix.ytsc.nativee;

public class EnumNativeID {
    /**
     * Ids used as case labels in NativeUtil's switch must stay distinct, because duplicate case
     * values fail to compile.
     */
    public final static int REQ_CONNECT				= 1;
    public final static int REQ_BATERRY             = 3;
    public final static int REQ_SIGNAL              = 5;
    public final static int REQ_EXIT                = 7;
    public final static int REQ_COPYCLIPBOARD       = 8;
    public final static int REC_BATERRY             = 4;
    public final static int REQ_TOAST				= 14;

    public final static int REC_CONNECT             = 2;
    public final static int REC_SIGNAL              = 6;
    public final static int REC_ENTER_HOME_OR_FORE	= 9;
    public final static int REC_ENTER_JS            = 10;
    /**
     * Platform ids sit in a separate 10000 range; an incoming REQ_PLATFORM message is forwarded
     * whole to PXThinking.
     */
    public final static int REQ_PLATFORM			= 10001;
    public final static int REC_PLATFORM			= 10002;
    public final static int REC_QQ          	    = 11;
    public final static int REC_QQ_RESULT     	    = 12;
    public final static int REC_CLOSE_DAILOG       	= 13;
    public final static int REQ_RELOAD     	        = 100;
    public final static int REQ_SHOCK     	 	    = 101;
    public final static int REQ_SHOW_LOADING     	= 102;
    public final static int REQ_HIDE_LOADING     	= 103;

    /**
     * Sound-recording and playback ids form their own 1000 range, where requests and completion
     * replies alternate.
     */
    public final static int REQ_SOUND_RECORD        = 1001;
    public final static int REQ_SOUND_RECORD_END    = 1002;
    public final static int REC_SOUND_RECORD_COMPLETE   = 1003;
    public final static int REQ_SOUND_PLAY          = 1004;
    public final static int REC_SOUND_PLAY_COMPLETE = 1005;
    public final static int REQ_SOUND_STOP          = 1006;
    public final static int REC_SOUND_STOP_COMPLETE = 1007;
}
