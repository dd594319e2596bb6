package android.support.v7.f;

import java.util.Comparator;

public final class a<T> {
    public static abstract class a_2<T2> implements Comparator<T2> {
        @Override
        public abstract int compare(T2 t2, T2 t22);

        public abstract boolean areContentsTheSame(T2 t2, T2 t22);

        public abstract boolean areItemsTheSame(T2 t2, T2 t22);

        public abstract void onChanged(int i, int i2);

        /**
         * Delegates to the two-argument form and drops obj, so subclasses that ignore payloads
         * need override only that one.
         */
        public void onChanged(int i, int i2, Object obj) {
            onChanged(i, i2);
        }

        public Object getChangePayload(T2 t2, T2 t22) {
            return null;
        }
    }
}
