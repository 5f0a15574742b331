/* radiostreams: the native side of com.brideria.radiostreams.core.radio.Decoder, on FFmpeg.
 * One stream at a time: connect opens it, startDecoding decodes it on the Decoder's thread to
 * signed 16-bit interleaved PCM and frees it, stopDecoding aborts either from any thread. */
#include <jni.h>
#include <pthread.h>
#include <stdatomic.h>
#include <string.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswresample/swresample.h>
#include <libavutil/avstring.h>
#include <libavutil/opt.h>

#define FN(name) JNICALL Java_com_brideria_radiostreams_core_radio_Decoder_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static atomic_int abort_req;
static AVFormatContext *fmt;
static AVCodecContext *dec;
static int decoding, out_rate = 44100, out_ch = 2, frame_size = 1024;

static int interrupt_cb(void *opaque) { return atomic_load(&abort_req); }

/* Called with the lock held. */
static void close_stream(void) {
    avcodec_free_context(&dec);
    avformat_close_input(&fmt);
}

/* Valid UTF-8 is taken as such, anything else as Latin-1. */
static jstring new_string(JNIEnv *env, const char *s, const char *e) {
    jchar *u = av_malloc_array(e - s + 1, 2 * sizeof(jchar));
    const uint8_t *p = (const uint8_t *)s;
    int n = 0, bad = 0;
    int32_t c;
    if (!u) return NULL;
    while (!bad && p < (const uint8_t *)e) {
        if (av_utf8_decode(&c, &p, (const uint8_t *)e, 0) < 0) bad = 1;
        else if (c > 0xFFFF) { c -= 0x10000; u[n++] = 0xD800 + (c >> 10); u[n++] = 0xDC00 + (c & 0x3FF); }
        else u[n++] = c;
    }
    if (bad) for (n = 0; s + n < e; n++) u[n] = (uint8_t)s[n];
    jstring r = (*env)->NewString(env, u, n);
    av_free(u);
    return r;
}

JNIEXPORT void FN(avInitialize)(JNIEnv *env, jobject thiz) {
    av_log_set_level(AV_LOG_ERROR);
    avformat_network_init();
}

JNIEXPORT jint FN(avConnectStream)(JNIEnv *env, jobject thiz, jstring jurl) {
    AVFormatContext *f;
    AVCodecContext *c = NULL;
    const AVCodec *codec = NULL;
    AVDictionary *opts = NULL;
    int ret, idx;

    pthread_mutex_lock(&lock);
    if (decoding) {
        pthread_mutex_unlock(&lock);
        return AVERROR(EBUSY);
    }
    close_stream();
    atomic_store(&abort_req, 0);
    pthread_mutex_unlock(&lock);

    if (!(f = avformat_alloc_context())) return AVERROR(ENOMEM);
    f->interrupt_callback.callback = interrupt_cb;
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    /* "timeout" is a socket timeout for http but means "listen" for rtmp */
    if (!strncmp(url, "http", 4)) av_dict_set(&opts, "timeout", "15000000", 0);
    av_dict_set(&opts, "rw_timeout", "15000000", 0);
    ret = avformat_open_input(&f, url, NULL, &opts);
    av_dict_free(&opts);
    (*env)->ReleaseStringUTFChars(env, jurl, url);
    if (ret < 0) return ret;

    if ((ret = avformat_find_stream_info(f, NULL)) < 0 ||
        (ret = av_find_best_stream(f, AVMEDIA_TYPE_AUDIO, -1, -1, &codec, 0)) < 0)
        goto fail;
    idx = ret;
    if (!(c = avcodec_alloc_context3(codec))) { ret = AVERROR(ENOMEM); goto fail; }
    if ((ret = avcodec_parameters_to_context(c, f->streams[idx]->codecpar)) < 0 ||
        (ret = avcodec_open2(c, codec, NULL)) < 0)
        goto fail;

    pthread_mutex_lock(&lock);
    if (atomic_load(&abort_req)) {
        pthread_mutex_unlock(&lock);
        ret = AVERROR_EXIT;
        goto fail;
    }
    fmt = f;
    dec = c;
    out_rate = c->sample_rate > 0 ? c->sample_rate : 44100;
    out_ch = c->ch_layout.nb_channels == 1 ? 1 : 2;
    frame_size = c->frame_size > 0 ? c->frame_size : 1024;
    pthread_mutex_unlock(&lock);
    return idx;

fail:
    avcodec_free_context(&c);
    avformat_close_input(&f);
    return ret;
}

JNIEXPORT void FN(avGetStreamInfo)(JNIEnv *env, jobject thiz, jobject info) {
    static const char *names[] = { "sampleRate", "channelsPerFrame", "bitsPerChannel",
                                   "bytesPerFrame", "framesPerPacket", "bytesPerPacket" };
    int values[] = { out_rate, out_ch, 16, 2 * out_ch, frame_size, 2 * out_ch * frame_size };
    jclass cls = (*env)->GetObjectClass(env, info);
    for (int i = 0; i < 6; i++)
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, names[i], "I"), values[i]);
}

JNIEXPORT void FN(avStopDecoding)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    atomic_store(&abort_req, 1);
    if (!decoding) close_stream();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(avStartDecoding)(JNIEnv *env, jobject thiz, jint id) {
    pthread_mutex_lock(&lock);
    AVFormatContext *f = fmt;
    AVCodecContext *c = dec;
    decoding = f != NULL;
    pthread_mutex_unlock(&lock);
    if (!f) return;

    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID on_audio = (*env)->GetMethodID(env, cls, "handleAudioData", "([BI)V");
    jmethodID on_error = (*env)->GetMethodID(env, cls, "handleDecodeError", "()V");
    jmethodID on_meta = (*env)->GetMethodID(env, cls, "handleMetadata",
                                            "(Lcom/brideria/radiostreams/core/radio/IcyMetadata;)V");
    jclass icy_cls = (*env)->FindClass(env, "com/brideria/radiostreams/core/radio/IcyMetadata");
    jmethodID icy_init = (*env)->GetMethodID(env, icy_cls, "<init>", "()V");
    jfieldID icy_title = (*env)->GetFieldID(env, icy_cls, "radioTitle", "Ljava/lang/String;");

    AVPacket *pkt = av_packet_alloc();
    AVFrame *fr = av_frame_alloc();
    SwrContext *swr = NULL;
    AVChannelLayout in_layout = { 0 }, out_layout;
    av_channel_layout_default(&out_layout, out_ch);
    uint8_t *buf = NULL;
    unsigned buf_size = 0;
    jbyteArray arr = NULL;
    int arr_len = 0, in_fmt = -1, in_rate = 0, fails = 0, error = 0, ret;
    char *last_icy = NULL, *icy;

    while (!error && pkt && fr && !atomic_load(&abort_req) && av_read_frame(f, pkt) >= 0) {
        icy = NULL;
        if (f->pb && av_opt_get(f->pb, "icy_metadata_packet", AV_OPT_SEARCH_CHILDREN, (uint8_t **)&icy) >= 0
            && icy && *icy && (!last_icy || strcmp(icy, last_icy))) {
            av_free(last_icy);
            last_icy = icy;
            icy = NULL;
            jobject m = (*env)->NewObject(env, icy_cls, icy_init);
            const char *s = strstr(last_icy, "StreamTitle='"), *e;
            if (s) {
                s += 13;
                if (!(e = strstr(s, "';")) && !(e = strrchr(s, '\''))) e = s + strlen(s);
                jstring t = new_string(env, s, e);
                (*env)->SetObjectField(env, m, icy_title, t);
                (*env)->DeleteLocalRef(env, t);
            }
            (*env)->CallVoidMethod(env, thiz, on_meta, m);
            (*env)->DeleteLocalRef(env, m);
        }
        av_free(icy);

        if (pkt->stream_index == id) {
            ret = avcodec_send_packet(c, pkt);
            while (!error && ret >= 0 && (ret = avcodec_receive_frame(c, fr)) >= 0) {
                fails = 0;
                if (!swr || fr->format != in_fmt || fr->sample_rate != in_rate
                    || av_channel_layout_compare(&fr->ch_layout, &in_layout)) {
                    AVChannelLayout l = { 0 };
                    swr_free(&swr);
                    av_channel_layout_uninit(&in_layout);
                    av_channel_layout_copy(&in_layout, &fr->ch_layout);
                    if (fr->ch_layout.order == AV_CHANNEL_ORDER_UNSPEC) av_channel_layout_default(&l, fr->ch_layout.nb_channels);
                    else av_channel_layout_copy(&l, &fr->ch_layout);
                    in_fmt = fr->format;
                    in_rate = fr->sample_rate;
                    if (swr_alloc_set_opts2(&swr, &out_layout, AV_SAMPLE_FMT_S16, out_rate, &l, in_fmt, in_rate, 0, NULL) < 0
                        || swr_init(swr) < 0)
                        error = 1;
                    av_channel_layout_uninit(&l);
                    if (error) break;
                }
                int max = swr_get_out_samples(swr, fr->nb_samples), n;
                av_fast_malloc(&buf, &buf_size, max * out_ch * 2);
                if (!buf || (n = swr_convert(swr, &buf, max, (const uint8_t **)fr->extended_data, fr->nb_samples)) < 0) {
                    error = 1;
                    break;
                }
                int len = n * out_ch * 2;
                if (len > arr_len) {
                    if (arr) (*env)->DeleteLocalRef(env, arr);
                    arr = (*env)->NewByteArray(env, arr_len = len);
                }
                if (arr && len) {
                    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *)buf);
                    (*env)->CallVoidMethod(env, thiz, on_audio, arr, len);
                }
                if ((*env)->ExceptionCheck(env)) error = 2;
            }
            if (ret < 0 && ret != AVERROR(EAGAIN) && ++fails > 50) error = 1;
        }
        av_packet_unref(pkt);
        if ((*env)->ExceptionCheck(env)) error = 2;
    }

    av_free(last_icy);
    av_free(buf);
    swr_free(&swr);
    av_channel_layout_uninit(&in_layout);
    av_packet_free(&pkt);
    av_frame_free(&fr);
    pthread_mutex_lock(&lock);
    close_stream();
    decoding = 0;
    pthread_mutex_unlock(&lock);
    if (error == 1) (*env)->CallVoidMethod(env, thiz, on_error);
}
