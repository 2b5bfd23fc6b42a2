/*
 * Stores a virtual on-screen controller layout for one game: an orientation value plus X/Y
 * positions for buttons, a directional pad, axis pairs and reserved slots, with an extra R value
 * for each joystick. fromJson fills it from a JSONObject using short keys, and writeToParcel
 * together with the Parcel constructor copy the fields across Android parcels in one fixed
 * sequence. gameId is carried through JSON and parcels but has no getter.
 */
package com.calmevia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.calmevia.sdk.FormatException;
import com.calmevia.sdk.util.JsonUtils;

public class VirtualTouchConfig implements Parcelable, Parsable<VirtualTouchConfig> {
    /**
     * Android's Parcel reads a Parcelable's static CREATOR field when unparcelling, so the field
     * must stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<VirtualTouchConfig> CREATOR = new VirtualTouchConfigCreator();

    /**
     * Read with getInt, so a missing gameId makes fromJson stop before any other field is set.
     */
    private int gameId;
    /**
     * Also read with getInt; when horVer is missing only gameId has been updated.
     */
    private int horVer; // 横竖版

    /**
     * Button values come in X/Y pairs read from keys named after the controller button, such as
     * lbX and l2X for these two.
     */
    private float leftBumperX, leftBumperY; // 左肩键
    private float leftTriggerX, leftTriggerY; // 左扳机键

    private float rightBumperX, rightBumperY; // 右肩键
    private float rightTriggerX, rightTriggerY; // 右扳机键

    private float upX, upY; // 上
    private float downX, downY; // 下
    private float leftX, leftY; // 左
    private float rightX, rightY; // 右
    private float selectX, selectY; // select键
    private float startX, startY; // start键

    /**
     * Each stick has X, Y and R values read from keys named like the fields; declaration order
     * here is X, R, Y on the left but X, Y, R on the right.
     */
    private float leftJoystickX, leftJoystickR, leftJoystickY; // 左手柄
    private float rightJoystickX, rightJoystickY, rightJoystickR; // 右手柄

    /**
     * Six position pairs named X, Y, Z, A, B and C; the lowercase suffix gives the coordinate.
     */
    private float axisXx, axisXy;
    private float axisYx, axisYy;
    private float axisZx, axisZy;
    private float axisAx, axisAy;
    private float axisBx, axisBy;
    private float axisCx, axisCy;

    /**
     * Reserved slots are read from keys named like the fields and travel through parcels like the
     * rest.
     */
    private float reserved1X, reserved1Y;
    private float reserved2X, reserved2Y;
    private float reserved3X, reserved3Y;
    private float reserved4X, reserved4Y;

    /**
     * Getters return the values as last filled by fromJson or the Parcel constructor, with no
     * rescaling.
     */
    public float getRightJoystickR() {
        return rightJoystickR;
    }

    public float getAxisXx() {
        return axisXx;
    }

    public float getAxisXy() {
        return axisXy;
    }

    public float getAxisYx() {
        return axisYx;
    }

    public float getAxisYy() {
        return axisYy;
    }

    public float getAxisZx() {
        return axisZx;
    }

    public float getAxisZy() {
        return axisZy;
    }

    public float getAxisAx() {
        return axisAx;
    }

    public float getAxisAy() {
        return axisAy;
    }

    public float getAxisBx() {
        return axisBx;
    }

    public float getAxisBy() {
        return axisBy;
    }

    public float getAxisCx() {
        return axisCx;
    }

    public float getAxisCy() {
        return axisCy;
    }

    public float getReserved1X() {
        return reserved1X;
    }

    public float getReserved1Y() {
        return reserved1Y;
    }

    public float getReserved2X() {
        return reserved2X;
    }

    public float getReserved2Y() {
        return reserved2Y;
    }


    public int getHorVer() {
        return horVer;
    }


    /**
     * Response builds result objects through a no-argument constructor, so this one must stay
     * public; every value is zero until fromJson runs.
     */
    public VirtualTouchConfig() {
    }

    /**
     * 将JSONObject转换为VirtualTouch
     *
     * @param data JSONObject类型的虚拟按键配置数据
     * @return 虚拟按键类
     */
    public VirtualTouchConfig fromJson(Object data) {
        // Any input other than a JSONObject, including a JSON string, raises FormatException
        // instead of being parsed.
        if (!(data instanceof JSONObject)) {
            throw new FormatException("VirtualTouchConfig show parse from JSONObject.");
        }
        JSONObject jsonObject = (JSONObject) data;
        // Fields are assigned in source order inside one try, so a JSONException stops the
        // remaining assignments and leaves their earlier values, which are zero for a fresh
        // instance.
        try {
            gameId = jsonObject.getInt("gameId");
            horVer = jsonObject.getInt("horVer");
            // Each layout value goes through JsonUtils.optFloat, passing 0.0F as the default.
            leftBumperX = JsonUtils.optFloat(jsonObject, "lbX", 0.0F);
            leftBumperY = JsonUtils.optFloat(jsonObject, "lbY", 0.0F);
            leftTriggerX = JsonUtils.optFloat(jsonObject, "l2X", 0.0F);
            leftTriggerY = JsonUtils.optFloat(jsonObject, "l2Y", 0.0F);
            rightBumperX = JsonUtils.optFloat(jsonObject, "rbX", 0.0F);
            rightBumperY = JsonUtils.optFloat(jsonObject, "rbY", 0.0F);
            rightTriggerX = JsonUtils.optFloat(jsonObject, "r2X", 0.0F);
            rightTriggerY = JsonUtils.optFloat(jsonObject, "r2Y", 0.0F);
            upX = JsonUtils.optFloat(jsonObject, "upX", 0.0F);
            upY = JsonUtils.optFloat(jsonObject, "upY", 0.0F);
            downX = JsonUtils.optFloat(jsonObject, "downX", 0.0F);
            downY = JsonUtils.optFloat(jsonObject, "downY", 0.0F);
            leftX = JsonUtils.optFloat(jsonObject, "leftX", 0.0F);
            leftY = JsonUtils.optFloat(jsonObject, "leftY", 0.0F);
            rightX = JsonUtils.optFloat(jsonObject, "rightX", 0.0F);
            rightY = JsonUtils.optFloat(jsonObject, "rightY", 0.0F);
            selectX = JsonUtils.optFloat(jsonObject, "selectX", 0.0F);
            selectY = JsonUtils.optFloat(jsonObject, "selectY", 0.0F);
            startX = JsonUtils.optFloat(jsonObject, "startX", 0.0F);
            startY = JsonUtils.optFloat(jsonObject, "startY", 0.0F);
            // JSON is read in X, Y, R order for the left stick, which differs from its parcel
            // order; keys are matched by name, so the order does not matter here.
            leftJoystickX = JsonUtils.optFloat(jsonObject, "leftJoystickX", 0.0F);
            leftJoystickY = JsonUtils.optFloat(jsonObject, "leftJoystickY", 0.0F);
            leftJoystickR = JsonUtils.optFloat(jsonObject, "leftJoystickR", 0.0F);
            rightJoystickX = JsonUtils.optFloat(jsonObject, "rightJoystickX", 0.0F);
            rightJoystickY = JsonUtils.optFloat(jsonObject, "rightJoystickY", 0.0F);
            rightJoystickR = JsonUtils.optFloat(jsonObject, "rightJoystickR", 0.0F);

            // Axis keys are bare two-letter pairs: the first letter names the pair and the second
            // the coordinate, so xx fills axisXx and cy fills axisCy.
            axisXx = JsonUtils.optFloat(jsonObject, "xx", 0.0F);
            axisXy = JsonUtils.optFloat(jsonObject, "xy", 0.0F);
            axisYx = JsonUtils.optFloat(jsonObject, "yx", 0.0F);
            axisYy = JsonUtils.optFloat(jsonObject, "yy", 0.0F);
            axisZx = JsonUtils.optFloat(jsonObject, "zx", 0.0F);
            axisZy = JsonUtils.optFloat(jsonObject, "zy", 0.0F);
            axisAx = JsonUtils.optFloat(jsonObject, "ax", 0.0F);
            axisAy = JsonUtils.optFloat(jsonObject, "ay", 0.0F);
            axisBx = JsonUtils.optFloat(jsonObject, "bx", 0.0F);
            axisBy = JsonUtils.optFloat(jsonObject, "by", 0.0F);
            axisCx = JsonUtils.optFloat(jsonObject, "cx", 0.0F);
            axisCy = JsonUtils.optFloat(jsonObject, "cy", 0.0F);
            // Reserved pairs are parsed and parcelled alongside the rest, so adding a field means
            // changing fromJson, writeToParcel and the Parcel constructor together.
            reserved1X = JsonUtils.optFloat(jsonObject, "reserved1X", 0.0F);
            reserved1Y = JsonUtils.optFloat(jsonObject, "reserved1Y", 0.0F);
            reserved2X = JsonUtils.optFloat(jsonObject, "reserved2X", 0.0F);
            reserved2Y = JsonUtils.optFloat(jsonObject, "reserved2Y", 0.0F);
            reserved3X = JsonUtils.optFloat(jsonObject, "reserved3X", 0.0F);
            reserved3Y = JsonUtils.optFloat(jsonObject, "reserved3Y", 0.0F);
            reserved4X = JsonUtils.optFloat(jsonObject, "reserved4X", 0.0F);
            reserved4Y = JsonUtils.optFloat(jsonObject, "reserved4Y", 0.0F);
        } catch (JSONException e) {
            // The exception is only printed; the partly filled object is still returned.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * parse is the Parsable entry point, so Response reaches fromJson through it when it builds a
     * typed result.
     */
    @Override
    public VirtualTouchConfig parse(Object data) {
        return fromJson(data);
    }

    /**
     * 虚拟按键一：L1
     */
    public float getLeftBumperX() {
        return leftBumperX;
    }

    /**
     * 虚拟按键一：L1
     */
    public float getLeftBumperY() {
        return leftBumperY;
    }

    /**
     * 虚拟按键：L2
     */
    public float getLeftTriggerX() {
        return leftTriggerX;
    }

    /**
     * 虚拟按键：L2
     */
    public float getLeftTriggerY() {
        return leftTriggerY;
    }

    /**
     * 虚拟按键：R1
     */
    public float getRightBumperX() {
        return rightBumperX;
    }

    /**
     * 虚拟按键：R1
     */
    public float getRightBumperY() {
        return rightBumperY;
    }

    /**
     * 虚拟按键：R2
     */
    public float getRightTriggerX() {
        return rightTriggerX;
    }

    /**
     * 虚拟按键：R2
     */
    public float getRightTriggerY() {
        return rightTriggerY;
    }

    /**
     * 虚拟按键：上
     */
    public float getUpX() {
        return upX;
    }

    /**
     * 虚拟按键：上
     */
    public float getUpY() {
        return upY;
    }

    /**
     * 虚拟按键：下
     */
    public float getDownX() {
        return downX;
    }

    /**
     * 虚拟按键：下
     */
    public float getDownY() {
        return downY;
    }

    /**
     * 虚拟按键：左
     */
    public float getLeftX() {
        return leftX;
    }

    /**
     * 虚拟按键：左
     */
    public float getLeftY() {
        return leftY;
    }

    /**
     * 虚拟按键：右
     */
    public float getRightX() {
        return rightX;
    }

    /**
     * 虚拟按键：右
     */
    public float getRightY() {
        return rightY;
    }

    /**
     * 虚拟按键：select
     */
    public float getSelectX() {
        return selectX;
    }

    /**
     * 虚拟按键：select
     */
    public float getSelectY() {
        return selectY;
    }

    /**
     * 虚拟按键：start
     */
    public float getStartX() {
        return startX;
    }

    /**
     * 虚拟按键：start
     */
    public float getStartY() {
        return startY;
    }

    /**
     * 虚拟按键：左手柄
     */
    public float getLeftJoystickX() {
        return leftJoystickX;
    }

    /**
     * 虚拟按键：左手柄
     */
    public float getLeftJoystickY() {
        return leftJoystickY;
    }

    /**
     * 虚拟按键：左手柄
     */
    public float getLeftJoystickR() {
        return leftJoystickR;
    }

    /**
     * 虚拟按键：右手柄
     */
    public float getRightJoystickX() {
        return rightJoystickX;
    }

    /**
     * 虚拟按键：右手柄
     */
    public float getRightJoystickY() {
        return rightJoystickY;
    }

    /**
     * Writes 2 ints and then 46 floats; the Parcel constructor must read them back in exactly this
     * sequence, since a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(gameId);
        out.writeInt(horVer);
        out.writeFloat(leftBumperX);
        out.writeFloat(leftBumperY);
        out.writeFloat(leftTriggerX);
        out.writeFloat(leftTriggerY);
        out.writeFloat(rightBumperX);
        out.writeFloat(rightBumperY);
        out.writeFloat(rightTriggerX);
        out.writeFloat(rightTriggerY);
        out.writeFloat(upX);
        out.writeFloat(upY);
        out.writeFloat(downX);
        out.writeFloat(downY);
        out.writeFloat(leftX);
        out.writeFloat(leftY);
        out.writeFloat(rightX);
        out.writeFloat(rightY);
        out.writeFloat(selectX);
        out.writeFloat(selectY);
        out.writeFloat(startX);
        out.writeFloat(startY);
        out.writeFloat(leftJoystickX);
        // The left stick is written as X, R, Y, unlike the right stick's X, Y, R; the constructor
        // mirrors this, so both sides must change together.
        out.writeFloat(leftJoystickR);
        out.writeFloat(leftJoystickY);
        out.writeFloat(rightJoystickX);
        out.writeFloat(rightJoystickY);
        out.writeFloat(rightJoystickR);
        out.writeFloat(axisXx);
        out.writeFloat(axisXy);
        out.writeFloat(axisYx);
        out.writeFloat(axisYy);
        out.writeFloat(axisZx);
        out.writeFloat(axisZy);
        out.writeFloat(axisAx);
        out.writeFloat(axisAy);
        out.writeFloat(axisBx);
        out.writeFloat(axisBy);
        out.writeFloat(axisCx);
        out.writeFloat(axisCy);
        // Reserved values are written last; a new field appended here must also be appended at the
        // end of the constructor's reads.
        out.writeFloat(reserved1X);
        out.writeFloat(reserved1Y);
        out.writeFloat(reserved2X);
        out.writeFloat(reserved2Y);
        out.writeFloat(reserved3X);
        out.writeFloat(reserved3Y);
        out.writeFloat(reserved4X);
        out.writeFloat(reserved4Y);
    }

    /**
     * Rebuilds an instance by reading the values in the same sequence writeToParcel wrote them;
     * reading one out of place shifts every later value into the wrong field without any error.
     */
    public VirtualTouchConfig(Parcel in) {
        gameId = in.readInt();
        horVer = in.readInt();
        leftBumperX = in.readFloat();
        leftBumperY = in.readFloat();
        leftTriggerX = in.readFloat();
        leftTriggerY = in.readFloat();
        rightBumperX = in.readFloat();
        rightBumperY = in.readFloat();
        rightTriggerX = in.readFloat();
        rightTriggerY = in.readFloat();
        upX = in.readFloat();
        upY = in.readFloat();
        downX = in.readFloat();
        downY = in.readFloat();
        leftX = in.readFloat();
        leftY = in.readFloat();
        rightX = in.readFloat();
        rightY = in.readFloat();
        selectX = in.readFloat();
        selectY = in.readFloat();
        startX = in.readFloat();
        startY = in.readFloat();
        leftJoystickX = in.readFloat();
        // Read as X, R, Y to match the write order, which differs from the JSON read order.
        leftJoystickR = in.readFloat();
        leftJoystickY = in.readFloat();
        rightJoystickX = in.readFloat();
        rightJoystickY = in.readFloat();
        rightJoystickR = in.readFloat();
        axisXx = in.readFloat();
        axisXy = in.readFloat();
        axisYx = in.readFloat();
        axisYy = in.readFloat();
        axisZx = in.readFloat();
        axisZy = in.readFloat();
        axisAx = in.readFloat();
        axisAy = in.readFloat();
        axisBx = in.readFloat();
        axisBy = in.readFloat();
        axisCx = in.readFloat();
        axisCy = in.readFloat();
        // The last eight floats are the reserved pairs, matching the end of writeToParcel.
        reserved1X = in.readFloat();
        reserved1Y = in.readFloat();
        reserved2X = in.readFloat();
        reserved2Y = in.readFloat();
        reserved3X = in.readFloat();
        reserved3Y = in.readFloat();
        reserved4X = in.readFloat();
        reserved4Y = in.readFloat();
    }

    /**
     * Returns 0 because the parcel holds only ints and floats, with no file descriptors that would
     * need the special flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
