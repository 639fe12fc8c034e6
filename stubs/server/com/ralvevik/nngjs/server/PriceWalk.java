/*
 * Stand-in for the app's JSJ servers (test code only): the deterministic price walk of one product
 * group. The price at a time is the group's base price moved by hashed noise on scales from 15
 * seconds to half a year, so any call, at any time, sees the same path; it stands still outside
 * the trading sessions of its Hours. Bars (open/high/low/close/volume) are read off the same path.
 */
package com.ralvevik.nngjs.server;

final class PriceWalk {
    private static final long[] PERIODS = {15, 60, 240, 960, 3840, 15360, 61440, 245760, 983040, 3932160, 15728640};
    private static final double DAILY = 0.017;

    final long seed;
    final double base;
    final int scale;
    final Hours hours;

    PriceWalk(long seed, double base, int scale, Hours hours) {
        this.seed = seed;
        this.base = base;
        this.scale = scale;
        this.hours = hours;
    }

    /** The same path on other trading hours: equal while both trade. */
    PriceWalk on(Hours other) {
        return new PriceWalk(seed, base, scale, other);
    }

    double at(long t) {
        long u = hours.tradable(t);
        double x = 0;
        for (int k = 0; k < PERIODS.length; k++) {
            long p = PERIODS[k];
            long i = Math.floorDiv(u, p);
            double f = (u - i * p) / (double) p;
            f = f * f * (3 - 2 * f);
            double a = Math.min(0.15, DAILY * Math.sqrt(p / 86400.0));
            x += a * (noise(k, i) * (1 - f) + noise(k, i + 1) * f);
        }
        double scaleFactor = Math.pow(10, scale);
        return Math.round(base * Math.exp(x) * scaleFactor) / scaleFactor;
    }

    /** Lots traded in the minute starting at t; none outside the sessions. */
    long volume(long minute) {
        return hours.inSession(minute) ? 5 + Math.floorMod(mix(seed * 31 + minute), 60) : 0;
    }

    /**
     * The bar from start to end, cut at now. Closes and volumes are taken every minute; on bars
     * longer than a session, every (length / 1200) rounded to whole minutes.
     */
    Bar bar(long start, long end, long now) {
        long limit = Math.min(end, now);
        long step = Math.max(60, (end - start) / 1200 / 60 * 60);
        Bar b = new Bar();
        b.start = start;
        b.open = at(start);
        b.high = b.open;
        b.low = b.open;
        b.close = b.open;
        for (long t = start; t < limit; t += step) {
            double p = at(Math.min(t + step, limit));
            long v = volume(t) * (step / 60);
            b.high = Math.max(b.high, p);
            b.low = Math.min(b.low, p);
            b.close = p;
            b.volume += v;
            b.amount += v * p;
        }
        return b;
    }

    static final class Bar {
        long start;
        double open, high, low, close, amount;
        long volume;
    }

    private double noise(int k, long i) {
        return (Math.floorMod(mix(seed ^ (k * 0x9E3779B97F4A7C15L) ^ (i * 0xC2B2AE3D27D4EB4FL)), 2000001) - 1000000) / 1000000.0;
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
