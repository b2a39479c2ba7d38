/*
 * Gallery that draws the selected item on top and pushes the other items back in depth the farther
 * they are from the center. getChildDrawingOrder reorders drawing so the selection comes last.
 * getChildStaticTransformation moves each child along the camera's z axis by its distance from
 * centerX, which onSizeChanged keeps at the middle of the padded width.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

/**
 * 画廊容器组件。
 * 
 */
public class PanGallery extends OneTimeGallery {

    /**
     * 最大转变。
     */
    private int maxTranslation = 80;
    /**
     * 相机对象。
     */
    private Camera camera = new Camera();
    /**
     * 是否反向。
     */
    private boolean reversed = false;
    /**
     * X轴中心点。
     */
    private int centerX;
    /**
     * 绘制数量。
     */
    private int drawCount;

    /**
     * 构造函数。
     * 
     * @param context
     *            上下文环境
     * @param attrs
     *            参数
     */
    public PanGallery(final Context context, final AttributeSet attrs) {
        // Without the next call the ViewGroup never asks getChildStaticTransformation, so the
        // depth effect would not appear.
        super(context, attrs);
        // 使静态转变可用
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, final int i) {
        int index = i;

        final int firstVisiblePosition = getFirstVisiblePosition();
        final int selectedOffset = getSelectedItemPosition()
                - firstVisiblePosition;
        // drawCount is reset on the first call of each drawing pass, so this method depends on
        // being called with i counting up from 0.
        if (index == 0) {
            drawCount = 0;
        }
        // When there is no selection in view, the natural order is kept.
        if (selectedOffset < 0) {
            return index;
        }

        // Children left of the selection keep their order, those right of it are drawn from the
        // far end inward, and the selected child is drawn last. With 5 children and the selection
        // at offset 2, the order is 0, 1, 4, 3, 2.
        if (index == childCount - 1) {
            index = selectedOffset;
        } else if (index >= selectedOffset) {
            drawCount++;
            index = childCount - drawCount;
        }

        return index;
    }

    /**
     * @param view
     *            子视图
     * @param transformation
     *            变形
     * @return 变形相关
     */
    @Override
    protected boolean getChildStaticTransformation(final View view,
            final Transformation transformation) {
        final int centerOfView = view.getLeft() + view.getWidth() / 2;
        final int distance = centerX - centerOfView;
        // The value is the distance divided by the view width and scaled by maxTranslation, so a
        // view 100 px wide and 50 px off center gives 40; with its cap, it only decides whether
        // the extra one-unit push applies.
        int rotationAngle = (int) ((float) distance
                / view.getWidth() * maxTranslation);

        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_BOTH);

        // For the centered view the distance and the angle are both zero, so it gets only the
        // one-unit push.
        if (centerOfView == centerX) {
            camera.save();
            final Matrix matrix = transformation.getMatrix();
            int imageHeight = view.getLayoutParams().height;
            int imageWidth = view.getLayoutParams().width;
            if (Math.abs(rotationAngle) < maxTranslation) {
                camera.translate(0.0f, 0.0f, 1.0f);
            }
            camera.getMatrix(matrix);
            // Moving by minus half the size before and plus half after makes the camera transform
            // act around the view's center, using the sizes from its layout params.
            matrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
            matrix.postTranslate(imageWidth / 2, imageHeight / 2);
            camera.restore();
        } else {

            if (Math.abs(rotationAngle) > maxTranslation) {
                rotationAngle = (rotationAngle < 0) ? -maxTranslation
                        : maxTranslation;
            }

            int translationDelta = Math.abs(distance);
            camera.save();
            final Matrix matrix = transformation.getMatrix();
            int imageHeight = view.getLayoutParams().height;
            int imageWidth = view.getLayoutParams().width;
            int rotation = Math.abs(rotationAngle);
            // The push grows by a fifth of the pixel distance, so a view 200 px from center moves
            // 40 units away and the perspective draws it smaller.
            camera.translate(0.0f, 0.0f, 0.2f * translationDelta);
            if (rotation < maxTranslation) {
                camera.translate(0.0f, 0.0f, 1.0f);
            }
            camera.getMatrix(matrix);
            matrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
            matrix.postTranslate(imageWidth / 2, imageHeight / 2);
            camera.restore();
        }
        // Returning true tells the ViewGroup to apply this transformation.
        return true;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        // This is the middle of the area inside the padding: a width of 720 with 20 px of left
        // padding and none on the right gives (720 - 20) / 2 + 20 = 370.
        centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
