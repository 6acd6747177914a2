/*
 * ARouter serialization service registered at /service/json that hands every conversion to
 * fastjson. json2Object and parseObject parse text into a Class or a general reflect Type, and
 * object2Json serializes any object. init does no work here.
 */
package com.gardenor.basiclib.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a Type rather than a Class, so parameterized types can be parsed too.
        return JSON.parseObject(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
