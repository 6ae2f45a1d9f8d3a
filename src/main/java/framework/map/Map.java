package framework.map;

/**
 * 地图
 */
public interface Map {
}
