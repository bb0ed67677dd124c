/*
 * Places children in rows from left to right and starts a new row when the next child would pass
 * the right edge. onMeasure measures each child by its content, after setting a padding of 10, and
 * counts rows to get the height. onLayout repeats the same wrap test to place each child, with a
 * 20 px gap before it, and shortens a TextView that is too wide even for a row of its own. Both
 * methods must use the same margin and wrap rule, or the rows placed will not match the height
 * measured.
 */
package com.caltador.yuecai.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FlowLayout extends ViewGroup{

	// 超长文本截断后保留的字符数，每次截断时按当前文本计算
	private int truncateLength = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// width 为 FlowLayout 的宽度
		int width = r - l;
		// 当前行已占用的宽度，即当前view的右边界，从 0 开始
		int startLeft = 0;
		// 第几行，从 1开始
		int lineNum = 1;
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			// 测量得来的宽高
			int childWidth = view.getMeasuredWidth();
			// Each row's position comes from the height of the view being placed. For example, a
			// 60 px view on row 2 gets bottom 160 and top 100.
			int childHeight = view.getMeasuredHeight();

			int margin = 20;
			// 当前view连同间距需要占用的宽度
			int tempWidth = margin + childWidth;
			startLeft += tempWidth;
			int maxRight = width - margin;
			// 判断当前行是否无法容纳当前view
			if (startLeft > maxRight) {
				// 第一个view不换行
				if (i != 0){
					// 累加行数，当前view放到新行开头
					lineNum++;
					// The view that wrapped now starts the new row, so only its own margin and
					// width count. The first view stays on row 1 even when it is too wide.
					startLeft = tempWidth;
				}
				// 二次判断：单独一行也无法容纳当前view
				if (startLeft > maxRight) {
					// 如果是TextView，则截断并加省略号
					if (view instanceof TextView) {
						TextView textView = (TextView) view;
						// Computed for each over-wide TextView from its own text and width.
						// Example: 40 chars, width 600, childWidth 800 gives
						// 40 * 560 / 800 - 1 = 27. The result stays below the text length.
						truncateLength = Math.max(0, textView.getText().toString().length() * (width - margin * 2) / childWidth - 1);
						textView.setText(textView.getText().toString()
								.substring(0, truncateLength) + "...");
					}
					// The clamped view spans from the margin to the right margin: startLeft =
					// width - 20 and left = (width - 20) - (width - 40) = 20.
					childWidth = width - margin * 2;
					startLeft = maxRight;
				}
			}
			// 通过行数和高度得到当前view的底部
			int bottom = (childHeight + margin) * lineNum;
			// 给当前view进行摆放布局 (四个参数分别为 左、上、右、下)
			view.layout(startLeft - childWidth, bottom - childHeight, startLeft, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int maxWidth = 0;
		int rowCount = 1;
		int rowHeight = 0;
		for (int index = 0; index < count; index++) {
			View view = getChildAt(index);
			// 将填充距离设为10
			view.setPadding(10, 10, 10, 10);
			// 按内容测量子view
			view.measure(0, 0);
			int childWidth = view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();

			int margin = 20;
			maxWidth = maxWidth + childWidth + margin;
			// 判断当前行是否无法容纳子view，第0个不换行
			if (maxWidth > specWidth - margin && index != 0) {
				maxWidth = childWidth + margin;
				rowCount++;
			}
			// Only the last child's height counts. For example, 3 rows of 60 px children give 240,
			// and the 20 added below makes the height 260. With no children the height is 20.
			rowHeight = (childHeight + margin) * rowCount;
		}

		// 将测量宽度和整体高度设定为该控件的宽高
		setMeasuredDimension(specWidth, rowHeight + 20);

	}

}
