/*
 * Turns intraday quote data into per-minute MinutesBean points for a multi-day minute chart, and
 * works out the axis ranges the chart reads back. pareData takes a ';'-separated text feed with
 * cumulative volumes and centres the price axis on the midpoint of all parsed prices.
 * parseMinutes2 takes a JSON array with per-point volumes and centres the axis on the reference
 * price it is given. Both refill the shared datas list and the range fields, so the getters
 * reflect whichever parse ran last.
 */
package com.ralvevik.nngjs.chart;

import android.text.TextUtils;
import android.util.SparseArray;

import com.qh.common.util.LogUtil;
import com.landalio.bean.MinutesBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseMinutesFive implements DataParse {


	/**
	 * Half-height of the price axis: getMin and getMax lie this far below and above baseValue.
	 */
	private float permaxmin;
	/**
	 * Largest single-point volume, used as the top of the volume axis.
	 */
	private float volmax;
	private float baseValue;
	private float maxPrice; // 全天最大价格
	private float minPrice;
	/**
	 * getDatas returns this list by reference, so a later parse clears and refills the list a
	 * caller already holds.
	 */
	private ArrayList<MinutesBean> datas = new ArrayList<>();
	private SparseArray<String> xValuesLabel = new SparseArray<String>();

	public DataParseMinutesFive() {
		super();
		minPrice = 1e9f;
	}

	@Override
	public boolean pareData(String lKLine, final double lZrsp) throws ParseException {
		boolean b = false;
		// Drops the last '@' and everything after it. Input that is empty before the '@' returns
		// false and leaves the previous data untouched.
		lKLine = lKLine.substring(0, lKLine.lastIndexOf("@"));
		if (TextUtils.isEmpty(lKLine)) {
			return b;
		}

		// Ranges are reset before each parse so values from an earlier call do not leak in.
		// minPrice starts high so the first price below it replaces it.
		datas.clear();
		volmax = 0;
		permaxmin = 0;
		maxPrice = 0;
		minPrice = 1e9f;

		String lines[] = lKLine.split("\\;");// 每隔一分钟的数据

		String lastDataStr = "";

		ArrayList<String> timeArrayList = new ArrayList<String>();
        // Records are reversed in place, so points are built in the opposite order from how they
        // arrive. Each point's volume is measured against the record just before it in this
        // reversed order.
        this.reverse(lines);
		for (int i = 0; i < lines.length; i++) {
			// Fields used: 0 is compared between records to spot a new day, and 3 is a timestamp.
			// Characters 4-8 of field 3 give month and day, and characters 8-14 give the time.
			// Field 7 is the price and field 9 the cumulative volume.
			String line[] = lines[i].split("\\|");
			MinutesBean item = new MinutesBean();

			if (!lastDataStr.equals(line[0])) {// 处理出现多天的数据显示5天分钟
				lastDataStr = line[0];

				String datetime = line[3];
				String month = datetime.substring(4, 6);
				String day = datetime.substring(6, 8);
				timeArrayList.add(month + "-" + day);
			}
			item.time = formatTime(line[3]);
			item.cjprice = Float.valueOf(line[7]);// 当前价（最新价）
			final float vol = Float.valueOf(line[9]);

			if (0 != i){
				String line2[] = lines[i-1].split("\\|");
				// Field 9 is cumulative, so the point's own volume is the difference from the
				// previous record: 150 after 100 gives 50. datas.get(i-1) lines up with lines[i-1]
				// because exactly one item is added per record.
				item.cjnum = vol - Float.valueOf(line2[9]);
				
				final float amount = item.cjnum * item.cjprice;// 成交金额
				item.total = datas.get(i-1).total + amount;// 成交额(累计)---成交金额加上上一个点的成交金额
				// Continuing the example, with price 11 after a first point of 100 at 10: total =
				// 1000 + 550 = 1550, so the average price is 1550 / 150 ≈ 10.33.
				item.avprice = item.total / vol;     // 均价=累计成交额/累计成交量
			}
			else{
				item.cjnum = vol;// 第一个点的成交量
				item.avprice = item.cjprice;// 均价=当前价
				item.total = item.cjnum * item.cjprice;// 成交额(累计)
			}
			maxPrice = item.cjprice > maxPrice ? item.cjprice : maxPrice;
			minPrice = item.cjprice < minPrice ? item.cjprice : minPrice;

			volmax = Math.max(item.cjnum, volmax);// 最大成交量
			datas.add(item);
		}

		
		
		
		// Example: prices from 10 to 12 give baseValue 11 and permaxmin 1.2, so the axis runs from
		// 9.8 to 12.2. If every price is equal, the range collapses to zero.
		baseValue = (minPrice + maxPrice) / 2f ;  // 最高价与最低价的中间值
		float tmax = maxPrice - baseValue;
		permaxmin = tmax * 1.2f;

		// Labels are spread by point count, not by the index where each day actually begins.
		xValuesLabel = getFiveMinutesXLabels(timeArrayList, datas.size());

		b = true;

		return b;
	}
	/**
	 * Like pareData, volmax and permaxmin start again at each call with data. A JSON error or null
	 * input stops parsing silently, leaving only the points added so far.
	 */
	public void parseMinutes2(JSONArray jsonArray, Double lZrsp, int position) {
		datas.clear();

		try{
			if(jsonArray.length() != 0){
				// The reference price, not the price midpoint, becomes the axis centre and the
				// base of cha and per.
				baseValue = lZrsp.floatValue();
				volmax = 0;
				permaxmin = 0;
				int jsonLength = jsonArray.length();
				float cumVol = 0f;
				for(int i = 0 ; i < jsonLength; i++ ){

					JSONObject jsonObj = jsonArray.getJSONObject(i);
					MinutesBean item = new MinutesBean();
					// Times are epoch milliseconds, shown as HH:mm in the device's default time
					// zone.
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
					Date curDate =  new Date(jsonObj.getLong("time"));
					String str = formatter.format(curDate);
					item.time = str;

					Double close = jsonObj.getDouble("close");
					Double now_vol = jsonObj.getDouble("volume");

					item.cjprice = close.floatValue();
					// Volume here is per point, so it is summed into cumVol to get the running
					// average. A zero running volume keeps the previous average.
					cumVol += now_vol.floatValue();
					if(i > 0){
						item.cjnum = now_vol.floatValue();// volume of this point (not cumulative)

						final float amount = item.cjnum * item.cjprice;// 成交金额
						item.total = datas.get(i-1).total + amount;// 成交额(累计)---成交金额加上上一个点的成交金额
						item.avprice = cumVol > 0 ? item.total / cumVol : datas.get(i-1).avprice;// 均价=累计成交额/累计成交量
					}else {
						// The first point's volume is cut to a whole number by intValue before it
						// is stored.
						item.cjnum = now_vol.intValue();
						item.avprice = item.cjprice;// 均价=当前价
						item.total = item.cjnum * item.cjprice;// 成交额(累计)
					}

					item.cha = item.cjprice - baseValue;// 仓差=当前价（最新价）-昨收
					item.per = item.cha/baseValue;// 涨幅=仓差/昨收
					double pe = item.cjprice - baseValue; // 与昨收的差值
					// permaxmin grows to the largest distance from the reference price, keeping
					// the axis symmetric. Reference 10 with prices 9.7 and 10.5 gives 0.5, so the
					// axis runs 9.5 to 10.5.
					if (Math.abs(pe) > permaxmin) { // 取屏幕上下限;超过和底盘对称
						permaxmin = (float) Math.abs(pe);
					}

					// The point at index position is left out of volmax, so its bar does not set
					// the volume scale.
					if(i != position){
						volmax = Math.max(item.cjnum , volmax);
					}
					datas.add(item);
					LogUtil.i("whymap","datas:"+item.cjnum);
				}

				LogUtil.i("getsize!!!","datas size:"+datas.size());
				LogUtil.i("getsize!!!","volmax:"+volmax);

				// When no price differs from the reference, a 2% band is used: a reference of 50
				// gives 49 to 51.
				if (this.permaxmin == 0) {
					this.permaxmin = baseValue * 0.02f;
				}
			}

		}  catch (JSONException e) {
		}catch (NullPointerException e) {
		}
	}

	/**
	 * Swaps ends toward the middle. With an odd length the centre element stays put.
	 */
	public <T> void reverse(T[] a) {
		final int size = a.length;
		for (int i = 0; i < size / 2; i++) {
			T t = a[size - 1 - i];
			a[size - 1 - i] = a[i];
			a[i] = t;
		}
	}

	public SparseArray<String> getFiveMinutesXLabels(
			List<String> timeArrayList, int numTotal) throws ParseException {

		SparseArray<String> lables = new SparseArray<String>();

		int dateSize = timeArrayList.size();
		for (int i = 0; i < dateSize; i++) {
			if (i == 0) {
				lables.put(0, timeArrayList.get(i));
			}else {
				// Integer division spaces the labels: 1200 points over 5 days gives a step of 300,
				// so the keys are 0, 299, 599, 899 and 1199. A single day only reaches key 0, so
				// the division by dateSize-1 is never zero.
				lables.put(numTotal / (dateSize-1) * i -1, timeArrayList.get(i));
			}
		}
		return lables;

	}


	public static String formatTime(String data) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		// Characters 8-14 give hour, minute and second. Parsing with the HH:mm pattern reads only
		// hour and minute, so "093512" becomes "09:35".
		String hour = data.substring(8, 10);
		String minute = data.substring(10, 12);
		String second = data.substring(12, 14);

		String time = hour + ":" + minute + ":" + second;

		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf.format(date);

	}

	@Override
	public float getMin() {
		// After pareData the range is centred on the price midpoint; after parseMinutes2 it is
		// centred on the reference price.
		return baseValue - permaxmin;
	}

	@Override
	public float getMax() {
		return baseValue + permaxmin;
	}

	@Override
	public int getMaxX() {
		// The X and Y bounds are fixed at zero, independent of the parsed data.
		return 0;
	}

	@Override
	public int getMinX() {
		return 0;
	}

	@Override
	public float getMaxY() {
		return 0;
	}

	@Override
	public float getMinY() {
		return 0;
	}

	@Override
	public float getPercentMin() {
		return -getPercentMax();
	}

	@Override
	public float getPercentMax() {
		// Percentages are relative to baseValue, so after pareData they measure distance from the
		// price midpoint: 1.2 / 11 ≈ 10.9%.
		return permaxmin / baseValue;
	}

	@Override
	public float getVolmax() {
		return volmax;
	}

	@Override
	public ArrayList<MinutesBean> getDatas() {
		return datas;
	}

	@Override
	public SparseArray<String> getXValuesLabel() {
		return xValuesLabel;
	}

	@Override
	public float getNowPercent(float nPrice) {
		// Example: with baseValue 10, a price of 10.3 gives 0.03.
		return (nPrice - baseValue) / baseValue;
	}
}
