package com.zenlanor.cma.recommend;

import java.io.Serializable;

/**
 * 推荐项的标记接口
 */

public interface RecommendableItem extends Serializable {
}
