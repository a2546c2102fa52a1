/*
 * Stand-in for the in-house engine, which cannot be had: a 4x4 matrix, column-major (val[12],
 * val[13], val[14] are the translation).
 */
package com.idoodle.mobile.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        val[0] = val[5] = val[10] = val[15] = 1;
    }

    public Matrix4 set(Matrix4 other) {
        System.arraycopy(other.val, 0, val, 0, 16);
        return this;
    }

    /** Projection of 0..width and 0..height with y down: (0,0) is the top-left corner. */
    public Matrix4 setToOrtho(float width, float height) {
        java.util.Arrays.fill(val, 0);
        val[0] = 2 / width;
        val[5] = -2 / height;
        val[10] = -1;
        val[12] = -1;
        val[13] = 1;
        val[15] = 1;
        return this;
    }

    /** this = this * other. */
    public Matrix4 mul(Matrix4 other) {
        float[] a = val.clone(), b = other.val;
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++)
                val[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1]
                        + a[8 + r] * b[c * 4 + 2] + a[12 + r] * b[c * 4 + 3];
        return this;
    }

    /** Inverts in place (Gauss-Jordan with partial pivoting). */
    public Matrix4 inv() {
        double[][] m = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++)
                m[r][c] = val[c * 4 + r];
            m[r][4 + r] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int p = c;
            for (int r = c + 1; r < 4; r++)
                if (Math.abs(m[r][c]) > Math.abs(m[p][c]))
                    p = r;
            double[] t = m[c];
            m[c] = m[p];
            m[p] = t;
            double d = m[c][c];
            for (int k = 0; k < 8; k++)
                m[c][k] /= d;
            for (int r = 0; r < 4; r++) {
                if (r == c)
                    continue;
                double f = m[r][c];
                for (int k = 0; k < 8; k++)
                    m[r][k] -= f * m[c][k];
            }
        }
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                val[c * 4 + r] = (float) m[r][4 + c];
        return this;
    }
}
