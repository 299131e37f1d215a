/*
 * Small generic helpers over an Iterable, plus a demo: reduce folds items left to right with a
 * Combiner, filter keeps the items a UnaryPredicate accepts, transform maps each item through a
 * UnaryFunction, and forEach feeds each item to a Collector that keeps its own running state. The
 * nested classes supply ready-made combiners, a comparison predicate, a product collector and a
 * ulp mapper, and main chains them over fixed lists and logs each result.
 */
package ru.tordarix.vdgb_baseobjects.Functional;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class Functional {
    private static final String TAG = Functional.class.getSimpleName();

    /**
     * Folds left, so [1,2,3] gives combine(combine(1,2),3). An empty iterable gives null, and a
     * single item comes back without the combiner being called, so callers check for null as main
     * does.
     */
    public static <T> T reduce(
            Iterable<T> iterable, Combiner<T> combiner) {
        T temp = null;
        Iterator<T> it = iterable.iterator();
        if (it.hasNext())
            temp = it.next();
        else
            return null;
        while (it.hasNext()) {
            temp = combiner.combine(temp, it.next());
        }
        return temp;
    }

    /**
     * Returns the same collector it was given, so a call such as forEach(list, c).result() reads
     * the state built up across all items.
     */
    public static <T> Collector<T> forEach(
            Iterable<T> iterable, Collector<T> collector) {
        for (T item : iterable)
            collector.function(item);
        return collector;
    }

    public static <R, T> List<R> transform(
            Iterable<T> iterable, UnaryFunction<R, T> func) {
        List<R> lst = new ArrayList<>();
        for (T item : iterable)
            lst.add(func.function(item));
        return lst;
    }

    static class IntegerAdder implements Combiner<Integer> {
        @Override
        public Integer combine(Integer a, Integer b) {
            return a + b;
        }
    }

    static class IntegerSubtracter implements Combiner<Integer> {
        @Override
        public Integer combine(Integer a, Integer b) {
            return a - b;
        }
    }

    static class GreaterThan<T extends Comparable<T>> implements UnaryPredicate<T> {
        private final T bound;

        public GreaterThan(T bound) {
            this.bound = bound;
        }

        public boolean test(T x) {
            return x.compareTo(bound) > 0;
        }
    }

    /**
     * Starts at 1, so an empty input leaves result() at 1; products past the int range wrap
     * around.
     */
    static class MultiplyinglntegerCollector implements Collector<Integer> {
        private Integer val = 1;

        public Integer function(Integer r) {
            return val = val * r;
        }

        public Integer result() {
            return val;
        }
    }

    public static <T> List<T> filter(
            Iterable<T> iterable, UnaryPredicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T x : iterable)
            if (predicate.test(x)) result.add(x);
        return result;
    }

    static class BigDecimalAdder implements Combiner<BigDecimal> {
        public BigDecimal combine(BigDecimal a, BigDecimal b) {
            return a.add(b);
        }
    }

    static class BigIntegerAdder implements Combiner<BigInteger> {
        public BigInteger combine(BigInteger a, BigInteger b) {
            return a.add(b);
        }
    }

    /**
     * addAndGet changes the left operand in place before it is copied, so reducing [11,47,74,133]
     * leaves the first list element at 58 while the result is a new AtomicLong holding 265.
     */
    static class AtomicLongAdder implements Combiner<AtomicLong> {
        public AtomicLong combine(AtomicLong a, AtomicLong b) {
            return new AtomicLong(a.addAndGet(b.get()));
        }
    }

    static class BigDecimalUlp
            implements UnaryFunction<BigDecimal, BigDecimal> {
        public BigDecimal function(BigDecimal x) {
            return x.ulp();
        }
    }

    public static void main(String[] args) {
        List<Integer> intLst = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        Integer summ = reduce(intLst, new IntegerAdder());
        if (summ == null)
            return;
        else
            VdgbLogger.d(TAG, summ.toString());

        // Subtraction folds left, so 1..7 gives 1-2-3-4-5-6-7 = -26.
        Integer sab = reduce(intLst, new IntegerSubtracter());
        if (sab == null)
            return;
        else
            VdgbLogger.d(TAG, sab.toString());

        List<Integer> biggies = filter(intLst, new GreaterThan<>(4));
        VdgbLogger.d(TAG, biggies.toString());
        VdgbLogger.d(TAG, forEach(intLst, new MultiplyinglntegerCollector()).result().toString());
        // Filtering first keeps 5, 6 and 7, so this product is 210, against 5040 for the whole
        // list.
        VdgbLogger.d(TAG, forEach(filter(intLst, new GreaterThan<>(4)),
                new MultiplyinglntegerCollector()).
                result().toString());
        MathContext mc = new MathContext(7);
        List<BigDecimal> bdLst = Arrays.asList(
                new BigDecimal(1.1, mc),
                new BigDecimal(2.2, mc),
                new BigDecimal(3.3, mc),
                new BigDecimal(4.4, mc));
        BigDecimal bdSumm = reduce(bdLst, new BigDecimalAdder());
        if (bdSumm == null)
            return;
        else
            VdgbLogger.d(TAG,bdSumm.toString());
        // compareTo ignores scale, so against the bound 3 only the values rounded to seven digits,
        // 3.300000 and 4.400000, pass.
        VdgbLogger.d(TAG,filter(bdLst, new GreaterThan<>(new BigDecimal(3))).toString());
        List<BigInteger> bigLst= new ArrayList<>();
        BigInteger fn = BigInteger.valueOf(11);

        // Eleven passes add the primes 11 through 47; fn has already moved on to 53 when the loop
        // ends, so the next log shows a prime that is not in the list.
        for(int i = 0;i < 11; ++i){
            bigLst.add(fn);
            fn = fn.nextProbablePrime();
        }
        VdgbLogger.d(TAG,fn.toString());
        BigInteger bigSumm = reduce(bigLst,new BigIntegerAdder());
        if(bigSumm == null)
            return;
        else
            VdgbLogger.d(TAG,bigSumm.toString());
        // The eleven primes sum to 311, which is prime, so this logs 1.
        VdgbLogger.d(TAG,bigSumm.isProbablePrime(5) ? "1" : "0");
        List<AtomicLong> alst = Arrays.asList(
                new AtomicLong(11),
                new AtomicLong(47),
                new AtomicLong(74),
                new AtomicLong(133));
        AtomicLong asum = reduce(alst,new AtomicLongAdder());
        if(asum == null)
            return;
        else
            VdgbLogger.d(TAG,asum.toString());
        // With seven significant digits, each value between 1 and 10 has scale 6, so every ulp is
        // 0.000001.
        VdgbLogger.d(TAG,transform(bdLst,new BigDecimalUlp()).toString());

    }
}
