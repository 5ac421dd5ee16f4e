/*
 * Defines a listener with callbacks for strings, errors, state objects, formats and numeric
 * values, plus a dispatcher, a_2, that delivers each callback on a given Handler's thread instead
 * of the caller's. Each public instance method of a_2 captures its arguments in a posted task,
 * either a lambda or one of the indexed Runnable classes with index 0. That task calls a private
 * method, which reaches the listener through ai.R. The posted classes cannot see those private
 * methods, so the static methods at the end of a_2 bridge to them. Without a listener no handler
 * is kept, and each public instance method then posts nothing.
 */
package com.applovin.exoplayer2.b;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.l.ai;

public interface g_2 {
    void A(boolean flag);

    void a(int value, long first, long second);

    void b(com.applovin.exoplayer2.v_2 input, @Nullable com.applovin.exoplayer2.c.h details);

    void b(Exception error);

    void b(String text, long first, long second);

    void c(com.applovin.exoplayer2.c.e state);

    /**
     * Still invoked: the dispatcher's private d(v_2, h) calls this before b(v_2, h) on every
     * format delivery.
     */
    @Deprecated
    void c(com.applovin.exoplayer2.v_2 input);

    void c(Exception error);

    void d(com.applovin.exoplayer2.c.e state);

    void s(String text);

    void z(long value);

    final class a_2 {
        /**
         * Null whenever jT is null. Each public instance method tests this field before posting,
         * so a dispatcher built without a listener drops every event.
         */
        @Nullable
        private final Handler jS;
        @Nullable
        private final g_2 jT;

        public a_2(@Nullable Handler handler, @Nullable g_2 listener) {
            // A handler is only required when there is a listener to notify.
            this.jS = listener != null ? com.applovin.exoplayer2.l.a_2.checkNotNull(handler) : null;
            this.jT = listener;
        }

        private void D(long value) {
            ai.R(this.jT).z(value);
        }

        private void E(boolean flag) {
            ai.R(this.jT).A(flag);
        }

        private void d(String text, long first, long second) {
            ai.R(this.jT).b(text, first, second);
        }

        private void g(com.applovin.exoplayer2.c.e state) {
            // he() runs here on the handler's thread just before the listener receives the state.
            // f(state) has already called it once on the caller's thread before posting.
            state.he();
            ai.R(this.jT).d(state);
        }

        private void h(com.applovin.exoplayer2.c.e state) {
            ai.R(this.jT).c(state);
        }

        private void u(String text) {
            ai.R(this.jT).s(text);
        }

        /**
         * The lambda captures value when it is posted; D(value) runs later on the handler's looper
         * and forwards it to the listener's z.
         */
        public void C(long value) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(() -> D(value));
            }
        }

        public void c(String text, long first, long second) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(() -> d(text, first, second));
            }
        }

        public void e(com.applovin.exoplayer2.c.e state) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(new k0(0, this, state));
            }
        }

        public void f(com.applovin.exoplayer2.c.e state) {
            // This call comes before the handler check, so he() runs on the caller's thread even
            // when no listener is set.
            state.he();
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(new j0(0, this, state));
            }
        }

        public void t(String text) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(new i0_2(0, this, text));
            }
        }

        public void D(boolean flag) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(() -> E(flag));
            }
        }

        private void d(com.applovin.exoplayer2.v_2 input, com.applovin.exoplayer2.c.h details) {
            // Both overloads are called in this order: first the deprecated c(input), then
            // b(input, details) with details that may be null.
            ai.R(this.jT).c(input);
            ai.R(this.jT).b(input, details);
        }

        private void g(Exception error) {
            ai.R(this.jT).b(error);
        }

        public void c(com.applovin.exoplayer2.v_2 input, @Nullable com.applovin.exoplayer2.c.h details) {
            Handler handler = this.jS;
            if (handler != null) {
                // e0_2 case 0 calls the static h(a_2, v_2, h), which leads to the private d(input,
                // details) above.
                handler.post(new e0_2(0, this, input, details));
            }
        }

        public void e(Exception error) {
            Handler handler = this.jS;
            if (handler != null) {
                // Reaches the listener's c(Exception) through h0_2 case 0, the static a and the
                // private f. The d(Exception) below reaches b(Exception) instead, so the two error
                // paths must not be swapped.
                handler.post(new h0_2(0, this, error));
            }
        }

        private void f(Exception error) {
            ai.R(this.jT).c(error);
        }

        private void d(int value, long first, long second) {
            ai.R(this.jT).a(value, first, second);
        }

        public void c(int value, long first, long second) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(() -> d(value, first, second));
            }
        }

        public void d(Exception error) {
            Handler handler = this.jS;
            if (handler != null) {
                handler.post(new g0(0, this, error));
            }
        }

        // Static entry points used by the posted dispatch runnables.
        public static void a(a_2 dispatcher, Exception error) {
            dispatcher.f(error);
        }

        public static void b(a_2 dispatcher, String text) {
            dispatcher.u(text);
        }

        public static void d(a_2 dispatcher, Exception error) {
            dispatcher.g(error);
        }

        public static void f(a_2 dispatcher, com.applovin.exoplayer2.c.e state) {
            dispatcher.g(state);
        }

        public static void h(a_2 dispatcher, com.applovin.exoplayer2.v_2 input, com.applovin.exoplayer2.c.h details) {
            dispatcher.d(input, details);
        }

        /**
         * Bridges into h(state), which passes the state to the listener's c without calling he()
         * first, unlike the f and g(state) path.
         */
        public static void i(a_2 dispatcher, com.applovin.exoplayer2.c.e state) {
            dispatcher.h(state);
        }
    }
}
